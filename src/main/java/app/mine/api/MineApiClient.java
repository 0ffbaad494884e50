/*
 * Builds the single shared MineApi. It uses an OkHttp client that adds the session token to every
 * request and a Retrofit instance on ServerConfig's base URL, with callbacks dispatched through
 * ServerConfig.MAIN_THREAD and replies decoded by ApiConverterFactory. Helper methods wrap JSON
 * strings into request bodies for the POST endpoints that take @Body.
 */
package app.mine.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiConverterFactory;
import app.core.UserSession;

import app.network.ServerConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class MineApiClient {
    public MineApi api;
    /**
     * Created eagerly when the class loads, so the base URL and converter are fixed from then on.
     */
    public static MineApiClient instance = new MineApiClient();

    public MineApiClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 每个请求附带 Authorization 头
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token is read on every request rather than once at build time, so a login after
            // construction is picked up.
            requestBuilder.addHeader("Authorization", UserSession.instance.getToken());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(ServerConfig.baseUrl());
        // Replaces Retrofit's default callback executor, so every enqueue callback in these
        // fragments runs on MAIN_THREAD.
        retrofitBuilder.callbackExecutor(ServerConfig.MAIN_THREAD);
        ApiConverterFactory factory = ApiConverterFactory.create();
        retrofitBuilder.addConverterFactory(factory);
        Retrofit retrofit = retrofitBuilder.build();

        api = retrofit.create(MineApi.class);
    }

    public Call<ApiBaseBean<String>> withdrawCommision(String json) {
        // The string is sent unchanged with content type application/json; nothing here checks
        // that it is valid JSON.
        RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
        return api.withdrawCommision(body);
    }

    public Call<ApiBaseBean> addPosition(String json) {
        RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
        return api.addPosition(body);
    }

    public Call<ResponseBody> getAuthCode(String telephone) {
        return api.getAuthCode(telephone);
    }

    public Call<ApiBaseBean<String>> updateNicknameOrIcon(String json) {
        RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
        return api.updateNicknameOrIcon(body);
    }


}
