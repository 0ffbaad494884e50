/*
 * Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk). The served SDK is built on
 * OkHttp 3 internals (okhttp3.internal.Util) and cannot run beside the OkHttp 4 that the app
 * uses. Written from its callers (app/core Uploader, QiniuUploadCompletion, QiniuProgressHandler
 * and the tests): only the members they use.
 */
package com.qiniu.android.common;

/** Where uploads go: an upload host ("host" or "host:port"). */
public abstract class Zone {
    public abstract String upHost(boolean useHttps);
}
