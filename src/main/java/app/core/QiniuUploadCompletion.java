/*
 * Receives the result of one Qiniu upload started by Uploader.upload. Success is reported with the
 * image URL built from the key. On failure the listener is notified and the response is handed to
 * Uploader for a possible token refresh and retry.
 */
package app.core;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class QiniuUploadCompletion implements UpCompletionHandler {

    public final Uploader uploader;
    /**
     * Kept so that a retry after a token refresh can upload the same local file again.
     */
    public final String filePath;

    public QiniuUploadCompletion(Uploader uploader, String filePath) {
        this.uploader = uploader;
        this.filePath = filePath;
    }

    //上传完成后的回调函数
    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            Log.i("qiniu", "Upload Success");
            Uploader.UploadListener callback = uploader.listener;
            if (callback != null) {
                callback.onUploadSuccess(key, app.network.ServerConfig.imageUrl(key));
            }
        } else {
            //如果失败，则尝试刷新七牛上传令牌（401 时重传，结果由重传报告）
            Uploader.UploadListener callback = uploader.listener;
            if (callback != null && info.statusCode != 401) {
                callback.onUploadFailed(key);
            }
            Log.i("qiniu", "Upload Fail");
            uploader.refreshTokenAndRetry(info, this.filePath, key);
        }
        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
    }

}
