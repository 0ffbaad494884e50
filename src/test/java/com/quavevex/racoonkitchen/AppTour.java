/*
 * Screens are read by walking the view tree from a root and gathering the text of shown, non-empty
 * TextViews. Time is moved on with pass, which mixes short real sleeps with larger jumps of the
 * main looper's clock, so both timers and background loads get to finish between steps.
 */
package com.quavevex.racoonkitchen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * The start command (README): starts the server stand-in, launches the app from its launcher
 * activity, agrees to the terms on the splash, goes on to the main screen and prints what each
 * screen and tab shows. Not part of the test run (its name is no test's): run it with
 * mvn -q -B test -Dtest=AppTour
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

    @Test
    public void tour() throws Exception {
        System.out.println("server: " + AppServer.startForTests());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is looked up from the package manager's launch intent rather than
        // named, and that same intent is handed to the activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Taken to be the agreement dialog shown during setup, as on a first launch.
        MaterialDialog agreement = (MaterialDialog) ShadowDialog.getLatestDialog();
        print("splash: agreement dialog", agreement.getWindow().getDecorView());
        agreement.getActionButton(DialogAction.POSITIVE).performClick();
        pass(1000);
        print("splash", splash.getWindow().getDecorView());
        // Gives the splash time to start the next screen, whose intent is then used to build
        // MainActivity.
        pass(4000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print("main: tab bar", main.tabbar);
        // Each tab is selected in turn and given three seconds of clock before its fragment's view
        // is printed.
        for (int tab = 0; tab < main.pagerAdapter.getCount(); tab++) {
            main.onTabSelected(tab);
            pass(3000);
            print("main, page " + tab, main.fragments.get(tab).getView());
        }
    }

    /**
     * Each round sleeps 20 ms of real time and moves the looper clock 100 ms, so pass(4000) is 40
     * rounds: four seconds of clock in about 0.8 seconds of real time.
     */
    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + "\n   " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
