/*
 * Handles the daily task reply sent after a user refresh, logging only when the returned Boolean
 * is true and leaving errors to ApiCallback's own handling.
 */
package app.core;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;

public class PointsCallback extends ApiCallback {

    // The callback that starts this request is handed in but not kept.
    public PointsCallback(ApiCallback owner) {
    }

    @Override
    public void onSuccess(Object object) {
        ApiBaseBean<Boolean> apiBaseBean = (ApiBaseBean<Boolean>) object;
        if (apiBaseBean.data) {
            Log.d("Racoon", "登录送积分成功");
        }
    }
}
