package app.network;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import retrofit2.Call;

/**
 * The Qiniu upload token, fetched again by the Uploader when the upload host refuses one.
 */
public class OssApiClient {

    public static class ApiClient {
        public static ApiClient instance = new ApiClient();

        public Call<ApiBaseBean<String>> getUploadToken() {
            return AppApiClient.instance.service.getUploadToken();
        }
    }
}
