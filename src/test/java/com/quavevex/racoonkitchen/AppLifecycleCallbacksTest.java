/*
 * Follows RacoonApplication.currentActivity as plain activities are set up, paused, destroyed and
 * resumed, then shares a recipe, which reads the current screen; the share passes as long as it
 * throws nothing.
 */
package com.quavevex.racoonkitchen;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.core.WeChatShare;

@RunWith(RobolectricTestRunner.class)
@Config(application = RacoonApplication.class)
public class AppLifecycleCallbacksTest {

    @Test
    public void currentActivityFollowsTheScreenInFrontForTheShare() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), RacoonApplication.currentActivity);
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), RacoonApplication.currentActivity);
        // Destroying the front screen clears the field instead of falling back to the paused first
        // one; only resuming that one sets it again.
        second.pause().destroy();
        assertNull(RacoonApplication.currentActivity);
        first.resume();
        assertSame(first.get(), RacoonApplication.currentActivity);

        // Only the dish name is set on the cookbook passed to the share.
        Cookbook cookbook = new Cookbook();
        cookbook.dishname = "红烧肉";
        // the share's thumb is read through the current screen
        WeChatShare.instance.shareRecipe(1, "http://127.0.0.1/cookbook/1", cookbook);
    }
}
