/*
 * Reads the platform status bar height resource and lazily creates one Handler on the main looper
 * that all callers share.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StatusBarUtils {
    public static volatile Handler mainHandler;

    public static int getStatusBarHeight(Context context) {
        int resId = context.getApplicationContext().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        int height = 0;
        // getIdentifier returns 0 when the resource does not exist, so the height stays 0.
        if (resId > 0) {
            height = context.getApplicationContext().getResources().getDimensionPixelSize(resId);
        }
        return height;
    }

    public static void initMainHandler() {
        // Double-checked locking. volatile makes other threads see the Handler only after it is
        // fully built, and the lock makes sure only one is created.
        if (mainHandler == null) {
            synchronized (StatusBarUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }
}
