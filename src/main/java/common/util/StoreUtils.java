/*
 * Static helpers with no state: blank-text checks, reading a config's text from JVM system
 * properties, writing a map of strings into a named private SharedPreferences file in one edit,
 * and checking that external storage is mounted.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.Map;

/**
 * String and storage helpers of the security preferences (com.alipay.apmobilesecuritysdk.f.a).
 * Configs live in system properties, one JSON text per config name.
 */
public class StoreUtils {

    /** True for null, empty or blank text. */
    public static boolean isBlank(String s) {
        // trim drops every character up to U+0020, so tabs and newlines count as blank too.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** The stored content of a config, or null. */
    public static String readConfig(String configName) {
        // Returns null when the property was never set.
        return System.getProperty(configName);
    }

    /** Writes every entry of the change into the named preferences. */
    public static void putStrings(Context context, String prefName, Map<String, String> change) {
        // One editor serves all entries and is applied once, in the background; a null value
        // removes its key.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : change.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** Whether external storage is mounted. */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
