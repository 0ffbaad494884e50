package com.umeng.message.inapp;

import android.content.Context;

/** Stand-in for Umeng's in-app message manager: it keeps the debug flag. */
public class InAppMessageManager {
    private static InAppMessageManager instance;
    public boolean debugMode;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
        debugMode = debug;
    }
}
