package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng's PushAgent (a push service that can't be had here): it keeps its settings
 * and the enabled state; registering fails, since no push server answers.
 */
public class PushAgent {
    private static PushAgent instance;

    public boolean notificationOnForeground;
    public int displayNotificationNumber;
    public int notificationPlayLights;
    public int notificationPlayVibrate;
    public int[] noDisturbMode;
    public int muteDurationSeconds;
    public boolean pushCheck;
    public boolean enabled = true;
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificaitonOnForeground(boolean value) {
        notificationOnForeground = value;
    }

    public void setDisplayNotificationNumber(int value) {
        displayNotificationNumber = value;
    }

    public void setNotificationPlayLights(int value) {
        notificationPlayLights = value;
    }

    public void setNotificationPlayVibrate(int value) {
        notificationPlayVibrate = value;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void setMuteDurationSeconds(int value) {
        muteDurationSeconds = value;
    }

    public void setPushCheck(boolean value) {
        pushCheck = value;
    }

    public void register(IUmengRegisterCallback callback) {
        // The failure arrives at once, on the caller's thread and before register returns, while
        // the SDK answers later from a background thread.
        callback.onFailure("-1", "no push service here");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        // Succeeds at once, on the caller's thread, without reaching any server; disable does the
        // same.
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }
}
