package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import common.util.AesCipher;
import common.util.StoreUtils;

public class a {

    /**
     * Returns null when context is null, either name is blank, or the stored string is blank. A
     * throw while reading or decoding is swallowed and also yields null.
     */
    public static String a(Context context, String pref_name, String key) {
        if (context == null || StoreUtils.isBlank(pref_name) || StoreUtils.isBlank(key)) {
            return null;
        }
        String value = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            String secureValue = sharedPreferences.getString(key, "");
            if (StoreUtils.isBlank(secureValue)) {
                return null;
            }
            // The stored string is decrypted with the store key. If that
            // throws, value stays null.
            String INFO = AesCipher.decrypt(AesCipher.storeKey(), secureValue);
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
                if (!StoreUtils.isBlank(configName) && !StoreUtils.isBlank(server_key)) {
                    String configContent = StoreUtils.readConfig(configName);
                    if (StoreUtils.isBlank(configContent)) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(configContent);
                    // getString throws when server_key is absent. The catch below turns a missing
                    // key into a null result.
                    String secureValue = jsonObject.getString(server_key);
                    if (StoreUtils.isBlank(secureValue)) {
                        return null;
                    }
                    configValue = AesCipher.decrypt(AesCipher.storeKey(), secureValue);
                }
            } catch (Throwable e) {
            }
        }
        return configValue;
    }

    /**
     * Writes encrypt the value before storing it under pref_key. Bad names, a null
     * context or any throw make this a silent no-op.
     */
    public static void a(Context context, String pref_name, String pref_key, String value) {
        if (StoreUtils.isBlank(pref_name) || StoreUtils.isBlank(pref_key)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String secureValue = AesCipher.encrypt(AesCipher.storeKey(), value);
            Map<String, String> change = new HashMap<>();
            change.put(pref_key, secureValue);
            StoreUtils.putStrings(context, pref_name, change);
        } catch (Throwable e) {
        }
    }

    public static void a(String configName, String server_key, String configValue) {
        synchronized (a.class) {
            if (StoreUtils.isBlank(configName) || StoreUtils.isBlank(server_key)) {
                return;
            }
            try {
                String configContent = StoreUtils.readConfig(configName);
                JSONObject jsonObject = new JSONObject();
                // Merges into the existing JSON. Content that does not parse restarts from an
                // empty object, which drops every other key.
                if (StoreUtils.isNotBlank(configContent)) {
                    try {
                        jsonObject = new JSONObject(configContent);
                    } catch (Exception e) {
                        jsonObject = new JSONObject();
                    }
                }
                String secureValue = AesCipher.encrypt(AesCipher.storeKey(), configValue);
                jsonObject.put(server_key, secureValue);
                configContent = jsonObject.toString();
                try {
                    System.clearProperty(configName);
                    System.setProperty(configName, configContent);
                } catch (Throwable th) {
                }
                if (StoreUtils.isExternalStorageMounted()) {
                    String configPath = ".SystemConfig" + File.separator + configName;
                    try {
                        if (StoreUtils.isExternalStorageMounted()) {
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
