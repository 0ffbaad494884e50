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
    public static String a(Context context, String prefName, String key) {
        if (context == null || StoreUtils.isBlank(prefName) || StoreUtils.isBlank(key)) {
            return null;
        }
        String value = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String secureValue = sharedPreferences.getString(key, "");
            if (StoreUtils.isBlank(secureValue)) {
                return null;
            }
            // The stored string is decrypted with the store key. If that
            // throws, value stays null.
            value = AesCipher.decrypt(AesCipher.storeKey(), secureValue);
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * Synchronized on a.class, the same lock as the writer below, so a read never interleaves with
     * a rewrite of the same config.
     */
    public static String a(String configName, String serverKey) {
        String configValue;
        synchronized (a.class) {
            configValue = null;
            try {
                if (!StoreUtils.isBlank(configName) && !StoreUtils.isBlank(serverKey)) {
                    String configContent = StoreUtils.readConfig(configName);
                    if (StoreUtils.isBlank(configContent)) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(configContent);
                    // getString throws when serverKey is absent. The catch below turns a missing
                    // key into a null result.
                    String secureValue = jsonObject.getString(serverKey);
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
     * Writes encrypt the value before storing it under prefKey. Bad names, a null
     * context or any throw make this a silent no-op.
     */
    public static void a(Context context, String prefName, String prefKey, String value) {
        if (StoreUtils.isBlank(prefName) || StoreUtils.isBlank(prefKey)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String secureValue = AesCipher.encrypt(AesCipher.storeKey(), value);
            Map<String, String> change = new HashMap<>();
            change.put(prefKey, secureValue);
            StoreUtils.putStrings(context, prefName, change);
        } catch (Throwable e) {
        }
    }

    public static void a(String configName, String serverKey, String configValue) {
        synchronized (a.class) {
            if (StoreUtils.isBlank(configName) || StoreUtils.isBlank(serverKey)) {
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
                jsonObject.put(serverKey, secureValue);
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
