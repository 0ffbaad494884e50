package app.cookbook.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.ApiCookClass;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookConfig;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;
import com.quavevex.racoonkitchen.module.cookbook.bean.NewsComment;

import i.d0;

import java.util.List;

import o.b;
import o.r.a;
import o.r.e_2;
import o.r.l_2;
import o.r.q;

public interface CookbookService {

    @e_2("news/banner")
    b<ApiBaseBean<List<News>>> getNewsBanner();

    @e_2("news/topNews")
    b<ApiBaseBean<List<News>>> getTopNews();

    @e_2("news/recommend")
    b<ApiBaseBean<List<News>>> getRecommendNews(@q("pageSize") int pageSize
            , @q("pageNum") int page);

    @e_2("news/keyword")
    b<ApiBaseBean<List<News>>> searchNews(@q("keyword") String keyword
            , @q("pageSize") int pageSize, @q("pageNum") int page);

    @e_2("news/detail")
    b<ApiBaseBean<News>> getNewsDetail(@q("newsId") long newsId);

    @l_2("news/praise")
    b<ApiBaseBean<String>> praiseNews(@q("newsId") long newsId);

    @e_2("dishname/getBannerList")
    b<ApiBaseBean<CookbookConfig>> getBannerList();

    @l_2("dishname/listAll")
    b<ApiBaseBean<List<Cookbook>>> listAllDishes(@q("id") int userId
            , @q("offset") int offset
            , @q("limit") int limit);

    @e_2("dishname/userCollect")
    b<ApiBaseBean<List<Cookbook>>> getUserCollectedDishes(@q("pageSize") int pagesize
            , @q("pageNum") int currentPage);

    @e_2("dishname/getFocus")
    b<ApiBaseBean<List<Cookbook>>> getFocusedDishes(@q("pageSize") int pagesize
            , @q("pageNum") int currentPage);

    @l_2("dishname/findByUserId")
    b<ApiBaseBean<List<Cookbook>>> findDishesByUser(@q("id") int userId
            , @q("offset") int offset, @q("limit") int limit);

    @l_2("dishname/showDishname")
    b<ApiBaseBean<Cookbook>> showDish(@q("id") int dishId);

    @l_2("dishname/delete")
    b<ApiBaseBean<String>> deleteDish(@q("dishnameId") int dishId);

    @l_2("dishname/cancelCollect")
    b<ApiBaseBean<String>> cancelCollectDish(@a d0 requestBody);

    @l_2("dishname/getUserCollect")
    b<ApiBaseBean<Boolean>> getUserCollect(@q("user_id") String userId
            , @q("dishname_id") int dishId);

    @l_2("dishname/getUserLikes")
    b<ApiBaseBean<Integer>> getUserLikes(@q("user_id") String userId
            , @q("dishname_id") int dishId);

    @e_2("classification/listAll")
    b<ApiBaseBean<List<ApiCookClass>>> listClassifications();

    @e_2("classification/getAllSecondClass")
    b<ApiBaseBean<List<CookbookCategory>>> getSecondClasses();

    @l_2("dishname/getRecommendList")
    b<ApiBaseBean<List<Cookbook>>> getRecommendDishes(@q("offset") int offset
            , @q("limit") int limit);

    @e_2("dishname/commonMethod")
    b<ApiBaseBean<List<Cookbook>>> getCommonDishes(@q("code") int code
            , @q("offset") int offset, @q("limit") int limit);

    @l_2("review/reviewNews")
    b<ApiBaseBean<Integer>> postNewsReview(@q("userId") String userId
            , @q("newsId") long dishId
            , @q("commentText") String commentText);

    @l_2("review/reviewForDish")
    b<ApiBaseBean<Integer>> postDishReview(@q("userId") String userId
            , @q("dishnameId") int dishId
            , @q("commentText") String commentText);

    @l_2("dishname/addDishname")
    b<ApiBaseBean> addDishname(@a d0 requestBody);

    @e_2("dishname/watchRecently")
    b<ApiBaseBean<List<Cookbook>>> watchRecently(@q("pageSize") int pageSize
            , @q("pageNum") int currentPage);

    @e_2("review/findReviewForNews")
    b<ApiBaseBean<List<NewsComment>>> getNewsComments(@q("newsId") long newsId
            , @q("pageSize") int pageSize, @q("pageNum") int currentPage);

    @e_2("review/findByDishnameId")
    b<ApiBaseBean<List<CookbookComment>>> findDishComments(@q("dishnameId") int dishnameId
            , @q("offset") int offset, @q("limit") int limit);

    @e_2("dishname/findByName")
    b<ApiBaseBean<List<Cookbook>>> searchDishes(@q("pageSize") int pageSize
            , @q("pageNum") int currentPage, @q("name") String name);
}
