/*
 * Receives a payment outcome for the order detail screen: success reloads the order so its new
 * state shows, and failure is only logged under the Racoon tag.
 */
package app.order.view;

import android.util.Log;

import com.quavevex.racoonkitchen.module.shop.OrderDetailActivity;

import com.quavevex.racoonkitchen.module.shop.pay.PayCallback;

public class PayResultListener extends PayCallback {
    public final OrderDetailActivity activity;

    public PayResultListener(OrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        OrderDetailActivity.reloadOrder(activity);
    }

    @Override
    public void onFailure(String resultStatus, String message) {
        Log.e("Racoon", message);
    }
}
