/*
 * Declares the Retrofit endpoints for the user's own area: point and commission statements,
 * superior and subordinate links, profile, position, insurance, daily tasks, and login,
 * registration and password change. Each method returns a Call that has not been run; callers
 * enqueue it, and most replies come wrapped in ApiBaseBean. Paths are relative to the base URL set
 * in MineApiClient, and @Query parameters go in the URL even on POST.
 */
package app.mine.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;
import com.quavevex.racoonkitchen.module.mine.bean.Commision;
import com.quavevex.racoonkitchen.module.mine.bean.Integration;
import com.quavevex.racoonkitchen.module.mine.bean.MyCommision;
import com.quavevex.racoonkitchen.module.mine.bean.MyInteragtion;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MineApi {
    @GET("intgeral/inteState")
    Call<ApiBaseBean<List<Integration>>> getIntegrationList(@Query("pageSize") int pageSize, @Query("pageNum") int pageIndex);

    @GET("commi/state")
    Call<ApiBaseBean<List<Commision>>> getCommisionList(@Query("pageSize") int pageSize, @Query("pageNum") int pageIndex);

    /**
     * BuddyListFragment passes its 1-based page as pageNum and its level argument as rank.
     */
    @GET("intgeral/subUser")
    Call<ApiBaseBean<List<Buddy>>> getBuddyList(@Query("pageSize") int pageSize, @Query("pageNum") int pageIndex,
                                               @Query("rank") int level);

    /**
     * Takes no parameters; the server knows the user from the Authorization header that
     * MineApiClient adds. BuddyFragment treats an empty nickname in the reply as no superior.
     */
    @GET("intgeral/sup")
    Call<ApiBaseBean<Buddy>> getBuddy();

    @GET("intgeral/info")
    Call<ApiBaseBean<String>> getIntegralInfo();

    @GET("intgeral/my")
    Call<ApiBaseBean<MyInteragtion>> getMyIntegral();

    @GET("commi/my")
    Call<ApiBaseBean<MyCommision>> getMyCommision();

    /**
     * The body comes from a JSON string through MineApiClient.withdrawCommision;
     * updateNicknameOrIcon and addPosition get theirs the same way.
     */
    @POST("commi/withdraw")
    Call<ApiBaseBean<String>> withdrawCommision(@Body RequestBody body);

    /**
     * A GET that binds the given user id as superior. It returns a message string, which
     * BuddyFragment shows as a toast before reloading.
     */
    @GET("intgeral/sub")
    Call<ApiBaseBean<String>> bindSuperior(@Query("userId") int userId);

    @POST("sso/updataNicknameOrIcon")
    Call<ApiBaseBean<String>> updateNicknameOrIcon(@Body RequestBody body);

    @GET("sso/loadMyinfo")
    Call<ApiBaseBean<User>> loadMyInfo();

    /**
     * Uses a raw ApiBaseBean, so the data field has no declared type here; removePosition and
     * getInsuranceStatus do the same.
     */
    @POST("position/add")
    Call<ApiBaseBean> addPosition(@Body RequestBody body);

    @POST("position/remove")
    Call<ApiBaseBean> removePosition();

    @GET("insurance/status")
    Call<ApiBaseBean> getInsuranceStatus();

    @POST("insurance/addInsurance")
    Call<ApiBaseBean<String>> addInsurance(@Query("name") String name, @Query("idNumber") String idNumber,
                                          @Query("sex") int gender, @Query("age") int age,
                                          @Query("machineNumber") String machineNumber);

    /**
     * Returns the raw ResponseBody instead of ApiBaseBean, so the caller parses the reply itself.
     */
    @GET("sso/getAuthCode")
    Call<ResponseBody> getAuthCode(@Query("telephone") String telephone);

    /**
     * The Boolean data in this reply and in getGoodsTask is the only result; no parameters are
     * sent.
     */
    @GET("inteTask/daily")
    Call<ApiBaseBean<Boolean>> getDailyTask();

    @GET("inteTask/goods")
    Call<ApiBaseBean<Boolean>> getGoodsTask();

    /**
     * Login and register both return the User wrapped in ApiBaseBean.
     */
    @POST("sso/login")
    Call<ApiBaseBean<User>> login(@Query("username") String userName, @Query("password") String password);

    @POST("sso/register")
    Call<ApiBaseBean<User>> register(@Query("username") String userName, @Query("password") String password,
                                    @Query("authCode") String authCode);

    @POST("sso/updatePassword")
    Call<ApiBaseBean<String>> updatePassword(@Query("telephone") String telephone,
                                            @Query("password") String password,
                                            @Query("authCode") String authCode);
}
