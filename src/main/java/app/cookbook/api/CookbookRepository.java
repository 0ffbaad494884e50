/*
 * Sets up a shared Retrofit client for the cookbook endpoints and wraps some of them with the
 * current user's data. The constructor adds an OkHttp interceptor that adds the session token
 * header to every request. Callbacks run on ServerConfig.MAIN_THREAD, and responses are decoded by
 * ApiConverterFactory. Callers either use the wrapper methods or go straight to the public service
 * field.
 */
package app.cookbook.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;

import app.core.UserSession;
import app.network.ApiConverterFactory;

import app.network.ServerConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class CookbookRepository {
    /**
     * A single shared instance, built when the class loads, so the base URL and converter are
     * fixed at that point.
     */
    public static CookbookRepository INSTANCE = new CookbookRepository();

    public CookbookService service;

    public CookbookRepository() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // adds the user's token to every request
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token is read for each request, so a later login or logout applies without
            // rebuilding the client.
            requestBuilder.addHeader("Authorization", UserSession.instance.getToken());
            return chain.proceed(requestBuilder.build());
        });

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(builder.build());

        retrofitBuilder.baseUrl(ServerConfig.baseUrl());
        // Callback methods of enqueued calls are delivered through this executor rather than
        // OkHttp's worker threads.
        retrofitBuilder.callbackExecutor(ServerConfig.MAIN_THREAD);
        retrofitBuilder.addConverterFactory(ApiConverterFactory.create());
        service = retrofitBuilder.build().create(CookbookService.class);
    }

    public Call<ApiBaseBean<Cookbook>> getCookbook(final int id) {
        return service.showDish(id);
    }

    public Call<ApiBaseBean<String>> cancelCollect(String json) {

        // The caller supplies the JSON text already serialized; it is sent as the body with an
        // application/json media type.
        RequestBody requestBody = RequestBody.create(json, MediaType.get("application/json"));
        return service.cancelCollectDish(requestBody);
    }

    public Call<ApiBaseBean<Boolean>> isCollected(int dishId) {
        // The user id is read at call time from the session, not stored in the repository.
        String userId = UserSession.instance.getUserId();
        return service.getUserCollect(userId, dishId);
    }

    public Call<ApiBaseBean<Integer>> getLikeStatus(int dishId) {
        String userId = UserSession.instance.getUserId();
        return service.getUserLikes(userId, dishId);
    }

    /**
     * 添加评论接口
     */
    public Call<ApiBaseBean<Integer>> postNewsComment(long newsId, String commentText) {
        String userId = UserSession.instance.getUserId();
        return service.postNewsReview(userId, newsId, commentText);
    }

    public Call<ApiBaseBean<List<Cookbook>>> getUserCookbooks(int offset, int limit) {
        String userId = UserSession.instance.getUserId();
        // The session id is a String, but this endpoint takes an int, so a non-numeric id throws
        // NumberFormatException here before any request is made.
        return service.findDishesByUser(Integer.parseInt(userId), offset, limit);
    }

    /**
     * 添加菜谱评论
     */
    public Call<ApiBaseBean<Integer>> postDishComment(int dishId, String commentText) {
        String userId = UserSession.instance.getUserId();
        return service.postDishReview(userId, dishId, commentText);
    }

    public Call<ApiBaseBean<List<CookbookComment>>> getDishComments(int dishId
            , int startPage, int pageSize) {
        // startPage is passed to the endpoint's offset parameter unchanged, so it is an item
        // offset, not a page number.
        return service.findDishComments(dishId, startPage, pageSize);
    }

    /**
     * Returns a raw Call, because the service method declares an untyped ApiBaseBean.
     */
    public Call addDishname(String json) {
        RequestBody requestBody = RequestBody.create(json, MediaType.get("application/json"));

        return service.addDishname(requestBody);
    }
}
