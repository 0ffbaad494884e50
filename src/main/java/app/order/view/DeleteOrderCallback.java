/*
 * After an order is deleted, shows a toast, dispatches a change on LoginObservable and closes the
 * order detail screen.
 */
package app.order.view;

import app.network.ApiCallback;
import app.observer.LoginObservable;
import app.observer.ObservableRegistry;
import com.quavevex.racoonkitchen.module.shop.OrderDetailActivity;

import common.util.ActivityUtils;

public class DeleteOrderCallback extends ApiCallback {

    public final OrderDetailActivity activity;

    public DeleteOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ActivityUtils.showToast("删除成功");
        // This change goes through LoginObservable, not StateObservable as the address callbacks
        // use, so only LoginObservable's observers are told.
        ObservableRegistry.getInstance().getObservable(LoginObservable.class).dispatchChange();
        activity.finish();
    }
}
