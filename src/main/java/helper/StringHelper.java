/*
 * Three one-liners: starting a screen by class through ActivityUtils.start, so contexts that are
 * not activities get a new task, debug logging of a label and value under a tag, and a
 * StringBuilder seeded with text.
 */
package helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import common.util.ActivityUtils;

/**
 * Small helpers for screens and text: start a screen, log a labelled value, begin a text.
 */
public class StringHelper {

    public static void startActivity(Context context, Class<?> screen) {
        ActivityUtils.start(context, new Intent(context, screen));
    }

    public static void log(String label, String value, String tag) {
        // Label and value are joined with no separator: "id=" and "5" log "id=5".
        Log.d(tag, label + value);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
