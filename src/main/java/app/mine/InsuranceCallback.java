/*
 * On success, reads bean.data as a String id, writes it to the debug log and has the activity call
 * requestInsurance.
 */
package app.mine;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.InsuranceActivity;

import app.network.ApiCallback;

public class InsuranceCallback extends ApiCallback {
    public final InsuranceActivity activity;

    public InsuranceCallback(InsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String id = (String) ((ApiBaseBean) data).data;
        Log.d("Racoon", id);
        activity.requestInsurance();
    }
}
