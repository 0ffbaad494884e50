/*
 * Stand-in for the Qiniu Android SDK (see com.qiniu.android.common.Zone).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form upload: posts the file with its token and key as multipart form data to the zone's upload
 * host, and hands the answer to the completion handler on the main thread.
 */
public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;

    public UploadManager(Configuration config) {
        this.config = config;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        String host = config.zone.upHost(config.useHttps);
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            // The cancel signal is read only once, before anything is sent, so an upload already
            // under way always runs to its end, unlike the SDK, which checks the signal while it
            // sends.
            if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                info = ResponseInfo.create(null, ResponseInfo.Cancelled, "", "", "", host, "/", "", 0, 0, 0, "cancelled", null, 0);
            } else {
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token);
                if (key != null) form.addFormDataPart("key", key);
                for (Map.Entry<String, String> e : opts.params.entrySet()) form.addFormDataPart(e.getKey(), e.getValue());
                File file = new File(filePath);
                form.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get(opts.mimeType)));
                // Always one form post to the zone's single host, with no retry, no second host
                // and no resumable chunked upload, all of which the SDK uses.
                Request request = new Request.Builder().url(host + "/").post(form.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    try {
                        json = new JSONObject(body);
                    } catch (Exception notJson) {
                        json = null;
                    }
                    String error = response.code() == 200 ? null : json != null ? json.optString("error", body) : body;
                    info = ResponseInfo.create(json, response.code(), response.header("X-Reqid", ""), "", "", host, "/", "", 0, 0, file.length(), error, null, file.length());
                } catch (Exception e) {
                    info = ResponseInfo.create(null, ResponseInfo.NetworkError, "", "", "", host, "/", "", 0, 0, 0, String.valueOf(e), null, 0);
                }
                // Progress is reported once, at 1.0 and only after a successful answer, where the
                // SDK reports it in steps as the bytes go out.
                if (info.isOK() && opts.progressHandler != null) {
                    UpProgressHandler progress = opts.progressHandler;
                    new Handler(Looper.getMainLooper()).post(() -> progress.progress(key, 1.0));
                }
            }
            ResponseInfo done = info;
            JSONObject answer = json;
            new Handler(Looper.getMainLooper()).post(() -> completion.complete(key, done, answer));
        }, "qiniu-upload").start();
    }
}
