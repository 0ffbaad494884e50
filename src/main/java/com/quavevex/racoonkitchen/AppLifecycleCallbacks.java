package com.quavevex.racoonkitchen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps RacoonApplication.currentActivity on the screen in front.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final RacoonApplication application;

    public AppLifecycleCallbacks(RacoonApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        RacoonApplication.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        RacoonApplication.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (RacoonApplication.currentActivity == activity) {
            RacoonApplication.currentActivity = null;
        }
    }
}
