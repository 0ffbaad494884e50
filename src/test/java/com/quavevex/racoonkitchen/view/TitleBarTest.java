/*
 * Checks two views in a bare activity. The title bar's chained setters show the right text
 * container and hide its image, and its left container finishes the screen. The tag view ignores
 * taps until setCanClick(true), then toggles selection and notifies the observers of the shared
 * settings observable once.
 */
package com.quavevex.racoonkitchen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.observer.ObservableRegistry;
import app.observer.SettingsObservable;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void backFinishesTheScreenAndRightTextShowsItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar titleBar = new TitleBar(activity);
        activity.setContentView(titleBar);

        // The setters return the bar, so they chain.
        titleBar.setTitle("设置").setRightText("保存");
        assertEquals(View.VISIBLE, titleBar.getRightContainer().getVisibility());
        // Setting right text shows the container but leaves the right image hidden.
        assertEquals(View.GONE, titleBar.getRightImage().getVisibility());

        assertFalse(activity.isFinishing());
        titleBar.getLeftContainer().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tagTapTogglesAndTellsTheSettingsObservers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagView tag = new TagView(activity);
        AtomicInteger changes = new AtomicInteger();
        // The observer is added to the observable held by the shared registry instance, so it
        // counts every settings change made in this process.
        ObservableRegistry.getInstance().getObservable(SettingsObservable.class)
                .addObserver((o, arg) -> changes.incrementAndGet());

        // This first tap comes before setCanClick(true), so it must neither select the tag nor
        // notify.
        tag.performClick();
        assertFalse("not clickable until setCanClick(true)", tag.isSelected());
        tag.setCanClick(true);
        tag.performClick();
        assertTrue(tag.isSelected());
        // Exactly one change, so the ignored tap did not notify.
        assertEquals(1, changes.get());
    }
}
