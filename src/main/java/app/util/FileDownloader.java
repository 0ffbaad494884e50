/*
 * Runnable that copies the body of a URL into the given file in 1024-byte chunks. After that it
 * stores the file path and the given type through ActivityUtils under the keys AdsFile and
 * AdsType. Any exception is printed and swallowed, and in that case neither key is written.
 */
package app.util;

import android.util.Log;

import common.util.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class FileDownloader implements Runnable {
    public final String url;
    public final File file;
    public final String cacheType;

    public FileDownloader(String url, File file, String cacheType) {
        this.url = url;
        this.file = file;
        this.cacheType = cacheType;
    }

    @Override
    public void run() {
        try {
            InputStream is = new URL(url).openConnection().getInputStream();
            byte[] buffer = new byte[1024];
            OutputStream os = new FileOutputStream(file);
            while (true) {
                int len = is.read(buffer);
                // read returns -1 only at end of stream. Shorter reads are still written.
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
            }
            os.flush();
            os.close();
            is.close();
            Log.d("HULU", "缓存成功：");
            // The keys are written only after the whole file is written and closed.
            ActivityUtils.putString("AdsFile", file.getAbsolutePath());
            ActivityUtils.putString("AdsType", cacheType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
