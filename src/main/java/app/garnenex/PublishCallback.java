/*
 * Handles the result of publishing a new post from GarnenexAddActivity. Success shows a toast,
 * finishes the activity and calls dispatchChange on the registered PlayerObservable so its
 * observers hear of it. Error and logout re-enable the activity's submit button and keep the
 * screen open for another try.
 */
package app.garnenex;

import com.quavevex.racoonkitchen.module.garnenex.GarnenexAddActivity;

import app.network.ApiCallback;
import common.util.ActivityUtils;
import app.observer.ObservableRegistry;
import app.observer.PlayerObservable;

public class PublishCallback extends ApiCallback {

    public final GarnenexAddActivity activity;

    public PublishCallback(GarnenexAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ActivityUtils.showToast("发布成功");
        activity.finish();
        ObservableRegistry.getInstance().getObservable(PlayerObservable.class).dispatchChange();
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        activity.submitButton.setEnabled(true);
    }

    @Override
    public void logout() {
        super.logout();
        activity.submitButton.setEnabled(true);
    }
}
