/*
 * Opens a single unpaid order on the detail screen. It checks the address and amount shown, the
 * countdown text and how the countdown timer is replaced and stopped. It then checks the action
 * button, which first pays, then confirms receipt, and finally hides. Both tests drive the
 * activity's lifecycle to destroy through the controller. assertCancelled checks a timer by trying
 * to schedule on it, because a Timer gives no other way to ask whether it was cancelled.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.quavevex.racoonkitchen.RacoonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import app.AppTests;

/** One order: receiver, amounts and the action that its status allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RacoonApplication.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        OrderTests.start();
    }

    @Test
    public void unpaidOrderCountsDownOnceThenPaidOrderIsReceived() throws Exception {
        int id = OrderTests.order();
        // The helper creates an unpaid Alipay order for one bottle and returns its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("EXTRA_ORDER_ID", id);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity activity = screen.get();

        AppTests.await(() -> "点击支付".contentEquals(activity.actionButton.getText()));
        // The address is the helper's province, city, region and street joined with no spaces, and
        // the amount is for one bottle.
        assertEquals("湖北省武汉市江汉区解放大道1号", activity.receiverAddressView.getText().toString());
        assertEquals("￥19.90", activity.payAmountView.getText().toString());
        // Advancing the main looper by 10 ms lets the countdown post its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Any remaining time in the 29th minute is accepted, or the full 30 minutes 0 seconds,
        // because the reading can fall just before or after the first tick.
        assertTrue(activity.countdownView.getText().toString().matches("(29分\\d+|30分0)秒后 自动关闭"));

        // a second showing of the order replaces the running countdown instead of adding one
        Timer first = activity.countdownTimer;
        // Showing the order again must cancel the running timer and create a new one; otherwise
        // two countdowns would write to the same view.
        activity.showOrder();
        assertNotSame(first, activity.countdownTimer);
        assertCancelled(first, "the first countdown still runs");

        // paying again through Alipay, whose stand-in is told to answer paid: it tells the server
        PayTask.resultStatus = "9000";
        // While the order is unpaid the button pays. After the paid answer the screen reloads, and
        // the button text switches to confirm receipt.
        activity.actionButton.performClick();
        AppTests.await(() -> "确认收货".contentEquals(activity.actionButton.getText()));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The second tap confirms receipt; afterwards the pay area is gone and the order's status
        // is 3.
        activity.actionButton.performClick();
        AppTests.await(() -> activity.payArea.getVisibility() == View.GONE);
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.order.status);
        // Destroying the screen stops the replacement timer, so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void leavingAnUnpaidOrderStopsItsCountdown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("EXTRA_ORDER_ID", OrderTests.order());
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        // The timer exists only after the order has loaded and shows as unpaid.
        AppTests.await(() -> screen.get().countdownTimer != null);
        Timer countdown = screen.get().countdownTimer;
        screen.pause().stop().destroy();
        assertCancelled(countdown, "the countdown still runs");
    }

    /** A cancelled Timer refuses new tasks. */
    private static void assertCancelled(Timer timer, String message) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled. If it returns
        // instead, the timer is still live and the assertion fails; the empty task it accepted
        // would then run after one second.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail(message);
        } catch (IllegalStateException cancelled) {
        }
    }
}
