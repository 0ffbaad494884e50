/*
 * Handles a successful edit of an existing address in the same way as the add flow. It notifies
 * StateObservable's observers, shows an "address changed" toast and closes the edit screen.
 */
package app.order.view;

import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.StateObservable;
import com.quavevex.racoonkitchen.module.shop.AddressAddActivity;

import common.util.ActivityUtils;

public class AddressUpdateCallback extends ApiCallback {

    public final AddressAddActivity activity;

    public AddressUpdateCallback(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ObservableRegistry.getInstance().getObservable(StateObservable.class).dispatchChange();
        ActivityUtils.showToast("地址修改成功");
        activity.finish();
    }
}
