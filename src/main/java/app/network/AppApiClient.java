package app.network;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.bean.Ad;
import com.quavevex.racoonkitchen.bean.Version;

import app.core.UserSession;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * The app's own calls: the newest version, the start-screen ad and the upload token.
 */
public class AppApiClient {
    public static AppApiClient instance = new AppApiClient();
    public AppService service;

    public AppApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("Authorization", UserSession.instance.getToken()).build()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ServerConfig.baseUrl())
                .callbackExecutor(ServerConfig.MAIN_THREAD)
                .addConverterFactory(ApiConverterFactory.create())
                .build();
        service = retrofit.create(AppService.class);
    }

    public interface AppService {
        @GET("app/version")
        Call<ApiBaseBean<Version>> checkVersion();

        @GET("app/ad")
        Call<ApiBaseBean<Ad>> getAd();

        @GET("oss/uploadToken")
        Call<ApiBaseBean<String>> getUploadToken();
    }

    /** AdLoader reaches the ad as AppApiClient.ApiClient.instance.getAd(). */
    public static class ApiClient {
        public static ApiClient instance = new ApiClient();

        public Call<ApiBaseBean<Ad>> getAd() {
            return AppApiClient.instance.service.getAd();
        }
    }
}
