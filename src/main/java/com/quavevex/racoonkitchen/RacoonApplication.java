/*
 * Application entry point that runs once per process before any activity. It publishes itself as
 * instance, hands its shared preferences to ActivityUtils and sets screen scaling from the display
 * width. It then starts crash reporting and analytics, preloads the city list and configures the
 * push agent. The push agent is disabled when the stored notify_switch is false, and activity
 * lifecycle callbacks are registered last.
 */
package com.quavevex.racoonkitchen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.screen.fit.ScreenAdapter;
import com.tencent.bugly.crashreport.CrashReport;
import common.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.inapp.InAppMessageManager;

import lib.app.support.CustomMessageHandler;
import lib.app.support.PushClickHandler;
import lib.app.support.PushRegisterCallback;
import lib.app.support.PushSwitchCallback;

public class RacoonApplication extends Application {
    public static RacoonApplication instance;
    public static Activity currentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This assignment comes before ActivityUtils.getBoolean below and before any activity
        // reads settings, since those reads go through this preferences object.
        ActivityUtils.sharedPreferences = instance.getSharedPreferences(instance.getPackageName(), Context.MODE_PRIVATE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The pixel width is both stored and passed to initScale, so later layout scaling uses the
        // device's real width.
        ScreenAdapter.Config.screenWidth = screenWidth;

        //配置适配尺寸
        ScreenAdapter.Config.initScale(this, screenWidth);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);//设置统计日志打印
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);//MANUAL手动埋点

        //预加载三级联动地址库
        CityListLoader.getInstance().loadProData(this);

        // This second init adds the app key, channel and message secret before the push agent is
        // fetched.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理示例
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificaitonOnForeground(true);
        pushAgent.setDisplayNotificationNumber(5);
        pushAgent.setNotificationPlayLights(1);
        pushAgent.setNotificationPlayVibrate(2);
        pushAgent.setNoDisturbMode(23, 0, 7, 0);
        pushAgent.setMuteDurationSeconds(15);
        pushAgent.register(new PushRegisterCallback(this));
        pushAgent.setPushCheck(true);
        InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance(this);
        inAppMessageManager.setInAppMsgDebugMode(true);
        //自定义消息处理
        pushAgent.setMessageHandler(new CustomMessageHandler(this));
        pushAgent.setNotificationClickHandler(new PushClickHandler(this));

        //如果关闭通知，禁止程序通知
        boolean notifySwitch = ActivityUtils.getBoolean("notify_switch", true);
        if (!notifySwitch) {
            pushAgent.disable(new PushSwitchCallback(this));
        }
        //生命周期监听
        this.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }
}
