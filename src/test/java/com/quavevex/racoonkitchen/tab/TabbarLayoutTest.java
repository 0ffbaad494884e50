/*
 * Puts a TabbarLayout in a bare activity and records every page its callback reports. It checks
 * that the hidden tab is gone, reads a label, then selects the home tab in code before tapping the
 * cart tab. Only the tapped tab's views may end up selected.
 */
package com.quavevex.racoonkitchen.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabbarLayoutTest {

    @Test
    public void tapSelectsOnlyThatTabAndReportsItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabbarLayout tabbar = new TabbarLayout(activity);
        activity.setContentView(tabbar);
        List<Integer> pages = new ArrayList<>();
        // Every page the tab bar reports is appended, in order.
        tabbar.setCallback(pages::add);

        assertEquals(View.GONE, tabbar.tabHidden.getVisibility());
        assertEquals("厨友圈", tabbar.tabCart.label.getText().toString());
        // Selecting in code also reports a page, so the tap's page is the second entry.
        tabbar.setTabSelected(0);
        tabbar.tabCart.performClick();

        // The cart tab reports page 2.
        assertEquals(2, (int) pages.get(1));
        assertTrue(tabbar.tabCart.iconView.isSelected());
        assertFalse(tabbar.tabHome.label.isSelected());
    }
}
