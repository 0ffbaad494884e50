package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a {

    /**
     * Returns null when context is null, either name is blank, or the stored string is blank. A
     * throw while reading or decoding is swallowed and also yields null.
     */
    public static String a(Context context, String pref_name, String key) {
        if (context == null || c.b.a.g.i.a.a_7(pref_name) || c.b.a.g.i.a.a_7(key)) {
            return null;
        }
        String value = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            String secureValue = sharedPreferences.getString(key, "");
            if (c.b.a.g.i.a.a_7(secureValue)) {
                return null;
            }
            // The stored string is passed through b.b with b.a() as the first argument. If that
            // throws, value stays null.
            String INFO = f.c.c.a.a.a.a.b.b(f.c.c.a.a.a.a.b.a(), secureValue);
            value = INFO;
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * Synchronized on a.class, the same lock as the writer below, so a read never interleaves with
     * a rewrite of the same config.
     */
    public static String a(String configName, String server_key) {
        String configValue;
        synchronized (a.class) {
            configValue = null;
            try {
                if (!c.b.a.g.i.a.a_7(configName) && !c.b.a.g.i.a.a_7(server_key)) {
                    String configContent = c.b.a.g.i.a.d(configName);
                    if (c.b.a.g.i.a.a_7(configContent)) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(configContent);
                    // getString throws when server_key is absent. The catch below turns a missing
                    // key into a null result.
                    String secureValue = jsonObject.getString(server_key);
                    if (c.b.a.g.i.a.a_7(secureValue)) {
                        return null;
                    }
                    configValue = f.c.c.a.a.a.a.b.b(f.c.c.a.a.a.a.b.a(), secureValue);
                }
            } catch (Throwable e) {
            }
        }
        return configValue;
    }

    /**
     * Writes pass the value through b.a before storing it under pref_key. Bad names, a null
     * context or any throw make this a silent no-op.
     */
    public static void a(Context context, String pref_name, String pref_key, String value) {
        if (c.b.a.g.i.a.a_7(pref_name) || c.b.a.g.i.a.a_7(pref_key)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String secureValue = f.c.c.a.a.a.a.b.a(f.c.c.a.a.a.a.b.a(), value);
            Map<String, String> change = new HashMap<>();
            change.put(pref_key, secureValue);
            c.b.a.g.i.a.a(context, pref_name, change);
        } catch (Throwable e) {
        }
    }

    public static void a(String configName, String server_key, String configValue) {
        synchronized (a.class) {
            if (c.b.a.g.i.a.a_7(configName) || c.b.a.g.i.a.a_7(server_key)) {
                return;
            }
            try {
                String configContent = c.b.a.g.i.a.d(configName);
                JSONObject jsonObject = new JSONObject();
                // Merges into the existing JSON. Content that does not parse restarts from an
                // empty object, which drops every other key.
                if (c.b.a.g.i.a.e(configContent)) {
                    try {
                        jsonObject = new JSONObject(configContent);
                    } catch (Exception e) {
                        jsonObject = new JSONObject();
                    }
                }
                String secureValue = f.c.c.a.a.a.a.b.a(f.c.c.a.a.a.a.b.a(), configValue);
                jsonObject.put(server_key, secureValue);
                configContent = jsonObject.toString();
                try {
                    System.clearProperty(configName);
                    System.setProperty(configName, configContent);
                } catch (Throwable th) {
                }
                if (c.b.a.g.i.a.a()) {
                    String configPath = ".SystemConfig" + File.separator + configName;
                    try {
                        if (c.b.a.g.i.a.a()) {
                            // remove the stale copy on external storage
                            File file = new File(Environment.getExternalStorageDirectory(), configPath);
                            // Only a regular file is deleted; a directory at the same path is left
                            // in place.
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Throwable th2) {
            }
        }
    }
}
