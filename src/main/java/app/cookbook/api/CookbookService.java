/*
 * Declares the Retrofit endpoints for news, dishes, categories and reviews, all relative to the
 * base URL set in CookbookRepository. Each method returns a Call whose result is an ApiBaseBean
 * envelope decoded by the repository's converter. Two paging styles coexist: news, collections,
 * recent views and name search use pageSize/pageNum, while dish lists and dish comments use
 * offset/limit. Most arguments go as URL query parameters, even on POST; only cancelCollectDish
 * and addDishname send a body.
 */
package app.cookbook.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.ApiCookClass;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookConfig;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;
import com.quavevex.racoonkitchen.module.cookbook.bean.NewsComment;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CookbookService {

    @GET("news/banner")
    Call<ApiBaseBean<List<News>>> getNewsBanner();

    @GET("news/topNews")
    Call<ApiBaseBean<List<News>>> getTopNews();

    /**
     * The page size comes first in the argument list, before the page number.
     */
    @GET("news/recommend")
    Call<ApiBaseBean<List<News>>> getRecommendNews(@Query("pageSize") int pageSize
            , @Query("pageNum") int page);

    @GET("news/keyword")
    Call<ApiBaseBean<List<News>>> searchNews(@Query("keyword") String keyword
            , @Query("pageSize") int pageSize, @Query("pageNum") int page);

    @GET("news/detail")
    Call<ApiBaseBean<News>> getNewsDetail(@Query("newsId") long newsId);

    @POST("news/praise")
    Call<ApiBaseBean<String>> praiseNews(@Query("newsId") long newsId);

    @GET("dishname/getBannerList")
    Call<ApiBaseBean<CookbookConfig>> getBannerList();

    /**
     * A POST with no body: the user id, offset and limit all travel in the query string.
     */
    @POST("dishname/listAll")
    Call<ApiBaseBean<List<Cookbook>>> listAllDishes(@Query("id") int userId
            , @Query("offset") int offset
            , @Query("limit") int limit);

    @GET("dishname/userCollect")
    Call<ApiBaseBean<List<Cookbook>>> getUserCollectedDishes(@Query("pageSize") int pagesize
            , @Query("pageNum") int currentPage);

    @GET("dishname/getFocus")
    Call<ApiBaseBean<List<Cookbook>>> getFocusedDishes(@Query("pageSize") int pagesize
            , @Query("pageNum") int currentPage);

    @POST("dishname/findByUserId")
    Call<ApiBaseBean<List<Cookbook>>> findDishesByUser(@Query("id") int userId
            , @Query("offset") int offset, @Query("limit") int limit);

    @POST("dishname/showDishname")
    Call<ApiBaseBean<Cookbook>> showDish(@Query("id") int dishId);

    @POST("dishname/delete")
    Call<ApiBaseBean<String>> deleteDish(@Query("dishnameId") int dishId);

    /**
     * The body is prebuilt JSON from CookbookRepository.cancelCollect.
     */
    @POST("dishname/cancelCollect")
    Call<ApiBaseBean<String>> cancelCollectDish(@Body RequestBody requestBody);

    @POST("dishname/getUserCollect")
    Call<ApiBaseBean<Boolean>> getUserCollect(@Query("user_id") String userId
            , @Query("dishname_id") int dishId);

    @POST("dishname/getUserLikes")
    Call<ApiBaseBean<Integer>> getUserLikes(@Query("user_id") String userId
            , @Query("dishname_id") int dishId);

    @GET("classification/listAll")
    Call<ApiBaseBean<List<ApiCookClass>>> listClassifications();

    @GET("classification/getAllSecondClass")
    Call<ApiBaseBean<List<CookbookCategory>>> getSecondClasses();

    @POST("dishname/getRecommendList")
    Call<ApiBaseBean<List<Cookbook>>> getRecommendDishes(@Query("offset") int offset
            , @Query("limit") int limit);

    @GET("dishname/commonMethod")
    Call<ApiBaseBean<List<Cookbook>>> getCommonDishes(@Query("code") int code
            , @Query("offset") int offset, @Query("limit") int limit);

    @POST("review/reviewNews")
    Call<ApiBaseBean<Integer>> postNewsReview(@Query("userId") String userId
            , @Query("newsId") long newsId
            , @Query("commentText") String commentText);

    @POST("review/reviewForDish")
    Call<ApiBaseBean<Integer>> postDishReview(@Query("userId") String userId
            , @Query("dishnameId") int dishId
            , @Query("commentText") String commentText);

    @POST("dishname/addDishname")
    Call<ApiBaseBean> addDishname(@Body RequestBody requestBody);

    @GET("dishname/watchRecently")
    Call<ApiBaseBean<List<Cookbook>>> watchRecently(@Query("pageSize") int pageSize
            , @Query("pageNum") int currentPage);

    @GET("review/findReviewForNews")
    Call<ApiBaseBean<List<NewsComment>>> getNewsComments(@Query("newsId") long newsId
            , @Query("pageSize") int pageSize, @Query("pageNum") int currentPage);

    @GET("review/findByDishnameId")
    Call<ApiBaseBean<List<CookbookComment>>> findDishComments(@Query("dishnameId") int dishnameId
            , @Query("offset") int offset, @Query("limit") int limit);

    @GET("dishname/findByName")
    Call<ApiBaseBean<List<Cookbook>>> searchDishes(@Query("pageSize") int pageSize
            , @Query("pageNum") int currentPage, @Query("name") String name);
}
