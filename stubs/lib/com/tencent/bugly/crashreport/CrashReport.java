package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's CrashReport (a crash-reporting service; the served SDK calls its outside
 * host at start, which no run here may reach): crashes are left to the default handler.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d("CrashReport", "crash reporting is off here (" + appId + ")");
    }
}
