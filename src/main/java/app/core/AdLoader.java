/*
 * Fetches the current ad from the server and caches its file on external storage. requestAds
 * enqueues the network call and, on success, pushes the returned Ad through the shared
 * AdObservable. The constructor subscribes this object to that same observable, so update receives
 * the dispatch. update then either starts a background download or records the file that is
 * already cached. The static instance must exist before a dispatch for update to run.
 */
package app.core;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.bean.Ad;

import app.network.ApiCallback;
import app.network.AppApiClient;
import app.observer.AdObservable;
import app.observer.ObservableRegistry;
import app.util.FileDownloader;
import common.util.ActivityUtils;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class AdLoader implements Observer {

    /**
     * Creating the instance at class load also registers it as an observer through the
     * constructor.
     */
    public static AdLoader instance = new AdLoader();

    public void requestAds() {
        Log.d("Racoon", "请求最新广告信息");
        AppApiClient.ApiClient.instance.getAd().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                ApiBaseBean<Ad> apiBaseBean = (ApiBaseBean<Ad>) body;
                Log.d("Racoon", "广告信息请求成功");
                ObservableRegistry
                        .getInstance()
                        .getObservable(AdObservable.class)
                        .dispatchAd(apiBaseBean.data);
            }

            @Override
            public void handleError(Throwable throwable) {
                // The base handling runs first; this override only adds a log line.
                super.handleError(throwable);
                Log.e("Racoon", "广告信息请求失败");
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AdObservable && arg instanceof  Ad) {
            Ad ad = (Ad)arg;
            String url = ad.url;
            String type = ad.type;
            // A missing or empty url leaves nothing to cache, so the ad is ignored.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            String state = Environment.getExternalStorageState();
            // Nothing is cached and no preference is written when external storage is not mounted.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File storageDir = Environment.getExternalStorageDirectory();
                File destFolder = new File(storageDir, "racoon/ads");
                if (!destFolder.exists()) {
                    destFolder.mkdirs();
                }
                // The name keeps its leading slash, e.g. a url ending in /a/b.jpg gives "/b.jpg",
                // which File still resolves as a child of destFolder.
                String fileName = url.substring(url.lastIndexOf("/"));
                Log.d("AdCache", "要缓存的文件名：" + fileName);
                File fileCache = new File(destFolder, fileName);
                // A name whose canonical path leaves the ads folder is dropped before any download
                // or preference write.
                if (!isInsideFolder(destFolder, fileCache)) {
                    return;
                }
                Log.d("AdCache", "文件全路径：" + fileCache);
                if (!fileCache.exists()) {
                    FileDownloader downloader = new FileDownloader(url, fileCache, type);
                    new Thread(downloader).start();
                } else {
                    Log.d("AdCache", "已缓存，跳过");
                    // Only the cached branch records the file path and type here; a fresh download
                    // is handed to FileDownloader.
                    ActivityUtils.putString("AdsFile", fileCache.getAbsolutePath());
                    ActivityUtils.putString("AdsType", type);
                }
            }
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The appended separator stops a sibling such as racoon/ads2 from matching the prefix
            // racoon/ads. An IOException while resolving either path counts as outside.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public AdLoader() {
        ObservableRegistry.getInstance().getObservable(AdObservable.class).addObserver(this);
    }
}
