/*
 * Uploads local files to Qiniu storage under a given key and reports progress to an optional
 * UploadListener. upload passes a QiniuUploadCompletion linked back to this Uploader, which calls
 * refreshTokenAndRetry on failure. On a 401 a new token is fetched and stored in the shared static
 * field, and the same upload starts again. Set listener before calling upload, since the start
 * event fires at once.
 */
package app.core;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.network.ApiCallback;
import app.network.OssApiClient;

public class Uploader {

    public static Uploader instance = new Uploader();

    public UploadManager uploadManager;
    /**
     * Static and shared by every upload; a refresh replaces it for all later uploads.
     */
    public static String uploadToken = "YOUR_QINIU_UPLOAD_TOKEN";

    public void upload(String filePath, String key) {
        if (listener != null) {
            listener.onUploadStart(key);
        }
        uploadManager.put(filePath, key, uploadToken,
                new QiniuUploadCompletion(this, filePath),
                new UploadOptions(null, null, false,
                        new QiniuProgressHandler(this), null));
    }

    public Uploader() {
        //1，确定使用存储空间的区域
        Zone z = new FixedZone(new String[]{app.network.ServerConfig.uploadHost()});

        //2，初始化上传器
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)     // 链接超时
                .useHttps(true)         // 是否使用https上传域名
                .responseTimeout(60)    // 服务器响应超时
                .zone(z)                // 设置区域
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * 刷新token
     */
    public final void refreshTokenAndRetry(ResponseInfo info, final String filePath, final String key) {
        // Other failures do nothing here; they were already reported through onUploadFailed.
        if (info.statusCode == 401) {
            OssApiClient.ApiClient.instance.getUploadToken().enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    ApiBaseBean<String> apiBaseBean = (ApiBaseBean<String>) object;
                    Log.i("qiniu", "token refreshed");
                    uploadToken = apiBaseBean.data;
                    Log.i("qiniu", "继续上传: " + key);
                    upload(filePath, key);
                }
            });
        }
    }

    public interface UploadListener {

        default void onUploadStart(String key) {
        }

        /**
         * This is the only method a listener must implement; start and failure events default to
         * no-ops.
         */
        void onUploadSuccess(String key, String url);

        default void onUploadFailed(String key) {
        }

    }

    public UploadListener listener;

}
