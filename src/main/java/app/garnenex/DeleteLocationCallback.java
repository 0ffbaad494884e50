package app.garnenex;

import android.util.Log;

import com.quavevex.racoonkitchen.module.garnenex.GarnenexNearbyActivity;

import app.network.ApiCallback;

public class DeleteLocationCallback extends ApiCallback {

    public final DeleteLocationDialog owner;

    public DeleteLocationCallback(DeleteLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Listener is optional; when set it hears onDelete.
     */
    @Override
    public void onSuccess(Object result) {
        if (owner.listener != null) {
            owner.listener.onDelete();
        }
    }

    @Override
    public void logout() {
        super.logout();
        // Logout only logs; onDelete is not called.
        Log.d("Pantry", "删除位置发现token为空或者过期");
    }
}
