/*
 * Declares the Retrofit endpoints for shares, reviews, follows and nearby users, each answered as
 * an ApiBaseBean wrapper. Every argument is sent as a URL query parameter, POST calls included, so
 * no request body is ever built.
 */
package app.garnenex.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.bean.Comment;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GarnenexService {

    @POST("userFocus/focus")
    Call<ApiBaseBean<String>> focusUser(@Query("userId") long userId);

    @POST("userFocus/cancel")
    Call<ApiBaseBean<String>> cancelFocus(@Query("userId") long userId);

    /**
     * userId is a String here but an int in reviewShare, matching what the repository passes to
     * each.
     */
    @POST("share/praiseForShare")
    Call<ApiBaseBean<Integer>> praiseShare(@Query("userId") String userId, @Query("shareId") int shareId);

    /**
     * Takes no position or paging parameters at all.
     */
    @GET("position/nearby")
    Call<ApiBaseBean<List<NearByUser>>> getNearbyUsers();

    @POST("share/addShare")
    Call<ApiBaseBean> addShare(@Query("userId") String userId,
                            @Query("pic") String pic,
                            @Query("video") String video,
                            @Query("commentText") String commentText,
                            @Query("address") String address,
                            @Query("lat") double lat,
                            @Query("lng") double lng);

    @POST("review/reviewForShare")
    Call<ApiBaseBean<Integer>> reviewShare(@Query("userId") int userId,
                                        @Query("shareId") int shareId,
                                        @Query("commentText") String commentText);

    /**
     * Paged by item offset and limit, whereas getMyShares and getFocusedShares take a page size
     * and a page number, so callers advance the two styles differently.
     */
    @GET("share/getLatest")
    Call<ApiBaseBean<List<Garnenex>>> getLatestShares(@Query("offset") int offset, @Query("limit") int limit);

    @GET("share/getMyShare")
    Call<ApiBaseBean<List<Garnenex>>> getMyShares(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @GET("userFocus/focusShare")
    Call<ApiBaseBean<List<Garnenex>>> getFocusedShares(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * Uses the same offset and limit paging as getLatestShares, scoped to one share.
     */
    @GET("review/findReviewForShare")
    Call<ApiBaseBean<List<Comment>>> findReviews(@Query("shareId") int shareId, @Query("offset") int offset, @Query("limit") int limit);

}
