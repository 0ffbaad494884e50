/*
 * Ticks the order detail countdown: each run lowers the activity's remaining seconds and shows the
 * new value, and at zero it stops the timer and reloads the order.
 */
package app.order.view;

import com.quavevex.racoonkitchen.module.shop.OrderDetailActivity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final OrderDetailActivity activity;

    public CountdownTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Decrements before display, so starting from 3 the screen shows 2, then 1, then 0.
        activity.remainingSeconds -= 1;
        activity.showCountdown(activity.remainingSeconds);
        // Stop the timer and reload the order once the countdown has run out
        if (activity.remainingSeconds <= 0) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
            activity.fetchOrder();
        }
    }
}
