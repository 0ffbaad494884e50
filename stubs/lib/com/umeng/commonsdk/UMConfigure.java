package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMConfigure (the served SDK's classes fail bytecode verification under
 * Robolectric, and its service can't be reached here): it keeps the settings it is given and
 * reports to no server.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static String appKey;

    public static void init(Context context, int deviceType, String pushSecret) {
        // Reuses the key last passed and gives no channel, where the SDK reads both from the
        // manifest.
        init(context, appKey, null, deviceType, pushSecret);
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        if (logEnabled) Log.d("UMConfigure", "init " + key + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
