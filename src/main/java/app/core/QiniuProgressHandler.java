/*
 * Logs each Qiniu upload progress report as key and percent; the Uploader passed in is not kept.
 */
package app.core;

import android.util.Log;

import com.qiniu.android.storage.UpProgressHandler;

public class QiniuProgressHandler implements UpProgressHandler {

    public QiniuProgressHandler(Uploader uploader) {
    }

    //上传进度的回调函数
    @Override
    public void progress(String key, double percent) {
        Log.i("qiniu", key + ": " + percent);
    }
}
