package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.HttpUrl;

/**
 * The one setting that says where the app's server is: every API client, the upload host and the
 * links to uploaded images read it. The system property "racoon.server" overrides the default,
 * which is this machine.
 */
public class ServerConfig {
    public static final String DEFAULT_URL = "https://127.0.0.1:8085/";

    /** Replies are handed to the callbacks on the main thread, as Retrofit does on a device. */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    public static String baseUrl() {
        return System.getProperty("racoon.server", DEFAULT_URL);
    }

    /** Where a file uploaded under this key is served. */
    public static String imageUrl(String key) {
        return baseUrl() + "image/" + key;
    }

    /** Host and port of the upload endpoint (the server's root). */
    public static String uploadHost() {
        HttpUrl url = HttpUrl.get(baseUrl());
        return url.host() + ":" + url.port();
    }
}
