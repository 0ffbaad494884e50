/*
 * Swipe-to-refresh handler for the address list. It reloads addresses through the static
 * AddressListActivity.reloadAddresses, passing in the activity it belongs to.
 */
package app.order.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quavevex.racoonkitchen.module.shop.AddressListActivity;

public class AddressRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AddressListActivity activity;

    public AddressRefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AddressListActivity.reloadAddresses(activity);
    }
}
