/*
 * Checks that the orders screen puts each order on the tab for its status. One order is created
 * and left unpaid, and a second is marked paid through the server's pay notice. The screen is then
 * opened on the tab named by the intent extra. Pages load asynchronously, so the test takes each
 * page's fragment straight from the pager adapter and waits on that page's adapter data before
 * checking that the other order is absent. Last, it taps the top bar's first child and expects the
 * screen to finish.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.shop.bean.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.quavevex.racoonkitchen.module.shop.order.OrderListFragment;
import app.AppTests;

/** The orders screen: a tab per status, each a list of the user's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RacoonApplication.class)
public class OrderActivityTest {

    @Before
    public void setUp() throws Exception {
        OrderTests.start();
    }

    /**
     * Reads the ids the page's adapter holds right now, in adapter order. An empty page gives an
     * empty list, so a contains check stays false until the load arrives.
     */
    private static List<Integer> ids(OrderListFragment page) {
        List<Integer> ids = new ArrayList<>();
        for (Order order : page.orderAdapter.getData()) {
            ids.add(order.id);
        }
        return ids;
    }

    @Test
    public void tabsListTheOrdersByStatusAndBackCloses() throws Exception {
        int unpaid = OrderTests.order();
        int paid = OrderTests.order();
        // Only the second order gets the paid notice, so the two orders differ in status and must
        // land on different tabs.
        OrderTests.notifyPaid(paid);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("EXTRA_ORDER_TYPE", 1);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // The extra value 1 must select pager index 1, the same index whose fragment is read
        // below.
        assertEquals(1, activity.viewPager.getCurrentItem());
        OrderListFragment paidPage = (OrderListFragment) activity.pagerAdapter.fragments.get(1);
        // The wait comes before the absence check: asserting absence on a page that has not loaded
        // yet would pass for the wrong reason.
        AppTests.await(() -> ids(paidPage).contains(paid));
        assertFalse(ids(paidPage).contains(unpaid));

        activity.viewPager.setCurrentItem(0);
        OrderListFragment unpaidPage = (OrderListFragment) activity.pagerAdapter.fragments.get(0);
        AppTests.await(() -> ids(unpaidPage).contains(unpaid));
        assertFalse(ids(unpaidPage).contains(paid));

        ((ViewGroup) activity.findViewById(R.id.layout_topbar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
