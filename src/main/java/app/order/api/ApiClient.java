/*
 * Builds one shared Retrofit client for the order and address endpoints and exposes thin wrappers
 * around the OrderApi proxy. The constructor adds an OkHttp interceptor that puts the session
 * token on each outgoing request. It then gives that client to Retrofit along with the base URL,
 * the main-thread callback executor and the project converter. The string-bodied wrappers turn
 * JSON text from the caller into request bodies, and the rest forward their arguments unchanged.
 * Returned calls are not started, so the caller must enqueue or execute them.
 */
package app.order.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.Address;
import com.quavevex.racoonkitchen.module.shop.bean.GenOrderBean;

import app.network.ApiConverterFactory;
import app.network.ServerConfig;
import app.core.UserSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class ApiClient {
    public OrderApi api;
    public static ApiClient instance;

    static {
        // Built eagerly when the class loads, so the base URL is read once at that moment and
        // later changes in ServerConfig do not reach this client.
        instance = new ApiClient();
    }

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Attach the session token to every request
        builder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            // The token is read on every request rather than at construction, so a token set after
            // startup is picked up without rebuilding the client.
            requestBuilder.addHeader("Authorization", UserSession.instance.getToken());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder().client(client)
                .baseUrl(ServerConfig.baseUrl())
                .callbackExecutor(ServerConfig.MAIN_THREAD)
                .addConverterFactory(ApiConverterFactory.create())
                .build();
        api = retrofit.create(OrderApi.class);
    }

    @GET("member/address/list")
    public Call<ApiBaseBean<List<Address>>> getAddressList() {
        return api.getAddressList();
    }

    public Call<ApiBaseBean<GenOrderBean>> prepayOrder(long id,int code){
        return api.prepayOrder(id,code);
    }

    @POST("member/address/add")
    public Call<ApiBaseBean> addAddress(String body) {
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        return api.addAddress(requestBody);
    }

    public Call<ApiBaseBean<Integer>> generateOrder(String body) {
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        return api.generateOrder(requestBody);
    }

    @POST("member/address/update")
    public Call<ApiBaseBean> updateAddress(String body) {
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        return api.updateAddressBody(requestBody);
    }
}
