/*
 * Fills the nearby list of GarnenexNearbyActivity from a server response, working directly on the
 * activity's public views. On success it stops the loading animation, hides contentContainer,
 * shows the RecyclerView and replaces the adapter's data. On error or logout it only stops the
 * animation and leaves the other views as they were.
 */
package app.garnenex;

import android.view.View;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexNearbyActivity;

import app.network.ApiCallback;

import java.util.List;

public class NearbyCallback extends ApiCallback {

    public final GarnenexNearbyActivity activity;

    public NearbyCallback(GarnenexNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean result = (ApiBaseBean) response;
        activity.loadingGif.stop();
        activity.contentContainer.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.nearbyAdapter.setNewData((List) result.data);
    }

    @Override
    public void logout() {
        super.logout();
        activity.loadingGif.stop();
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        activity.loadingGif.stop();
    }
}
