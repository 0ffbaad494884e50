/*
 * Feeds three Qiniu upload responses straight into a QiniuUploadCompletion bound to the shared
 * Uploader and records what its single listener hears. A 200 status must become a success carrying
 * ServerConfig.imageUrl of the key, and a 500 must become a failure. A 401 must produce no
 * callback at all, so exactly two entries are expected, in that order.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qiniu.android.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.network.ServerConfig;
import common.util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    @Test
    public void theOneListenerHearsSuccessAndFailureButNotARefusedToken() {
        Context app = RuntimeEnvironment.getApplication();
        // Points the static preferences that ActivityUtils works on at this app's private store
        // before any code under test runs.
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        List<String> heard = new ArrayList<>();
        Uploader.instance.listener = new Uploader.UploadListener() {
            @Override
            public void onUploadSuccess(String key, String url) {
                heard.add("ok " + key + " " + url);
            }

            @Override
            public void onUploadFailed(String key) {
                heard.add("failed " + key);
            }
        };
        QiniuUploadCompletion completion = new QiniuUploadCompletion(Uploader.instance, "/sdcard/a.jpg");

        completion.complete("a.jpg", response(200), null);
        completion.complete("a.jpg", response(500), null);
        // The refused-token case; the count check below proves that it reached neither listener
        // method.
        completion.complete("a.jpg", response(401), null);

        assertEquals(2, heard.size());
        assertEquals("ok a.jpg " + ServerConfig.imageUrl("a.jpg"), heard.get(0));
        assertEquals("failed a.jpg", heard.get(1));
    }

    /**
     * Builds a ResponseInfo with the given status; the error text is null only for 200, so every
     * other status looks like a failed request.
     */
    static ResponseInfo response(int status) {
        return ResponseInfo.create(null, status, "req", "", "", "upload.example", "/", "127.0.0.1", 80, 1, 1,
                status == 200 ? null : "error", null, 1);
    }
}
