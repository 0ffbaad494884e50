/*
 * Swipe-to-refresh handler for the cart screen; it reloads the whole cart through the activity's
 * loadCart.
 */
package app.order.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quavevex.racoonkitchen.module.shop.CartActivity;

public class CartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CartActivity activity;

    public CartRefreshListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCart();
    }
}
