/*
 * Builds one Retrofit-backed GarnenexService and wraps some of its calls with the signed-in user's
 * id from UserSession. The constructor makes an OkHttp client whose interceptor adds an
 * Authorization header. It then makes a Retrofit instance with the server's base URL, a callback
 * executor and the app's converter factory. Callers use these wrapper methods or reach the public
 * service field directly, as the feed fragments do.
 */
package app.garnenex.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import app.network.ApiConverterFactory;
import app.core.UserSession;

import app.network.ServerConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class GarnenexRepository {

    /**
     * Created eagerly when the class loads; the public constructor still allows further instances,
     * each reading ServerConfig again.
     */
    public static GarnenexRepository instance = new GarnenexRepository();
    public GarnenexService service;

    public GarnenexRepository() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Attach the user's token to every request
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token is read on each request, not at construction, so a token set after login
            // reaches later calls.
            requestBuilder.addHeader("Authorization", UserSession.instance.getToken());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(ServerConfig.baseUrl());
        // Callbacks of enqueued calls are delivered on this executor rather than on OkHttp's
        // worker threads.
        retrofitBuilder.callbackExecutor(ServerConfig.MAIN_THREAD);
        ApiConverterFactory converterFactory = ApiConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        Retrofit restAdapter = retrofitBuilder.build();
        service = restAdapter.create(GarnenexService.class);
    }

    public Call<ApiBaseBean> addShare(String pic, String video, String commentText, String address, double lat, double lng) {
        String userId = UserSession.instance.getUserId();
        return service.addShare(userId, pic, video, commentText, address, lat, lng);
    }


    public Call<ApiBaseBean<Integer>> commentOnShare(int shareId, String commentText) {
        // The service takes an int user id here, so a non-numeric session id makes parseInt throw
        // before any request is built.
        int userId = Integer.parseInt(UserSession.instance.getUserId());
        return service.reviewShare(userId, shareId, commentText);
    }

    public Call<ApiBaseBean<Integer>> praiseShare(int shareId) {
        String userId = UserSession.instance.getUserId();
        return service.praiseShare(userId, shareId);
    }

    public Call<ApiBaseBean<List<NearByUser>>> getNearbyUsers() {
        return service.getNearbyUsers();
    }

    /**
     * The given id is the target user; no session id is added, unlike the share methods above.
     */
    public Call<ApiBaseBean<String>> focusUser(long userId) {
        return service.focusUser(userId);
    }

    public Call<ApiBaseBean<String>> cancelFocus(long userId) {
        return service.cancelFocus(userId);
    }
}
