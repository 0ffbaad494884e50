/*
 * On a successful API call, casts the response to ApiBaseBean, reads its data as a String message
 * and shows that message as a toast.
 */
package app.mine;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.CommisionWithdrawActivity;

import app.network.ApiCallback;
import common.util.ActivityUtils;

public class CommisionWithdrawCallback extends ApiCallback {

    public CommisionWithdrawCallback(CommisionWithdrawActivity activity) {
    }

    @Override
    public void onSuccess(Object data) {
        ApiBaseBean bean = (ApiBaseBean) data;
        String msg = (String) bean.data;
        ActivityUtils.showToast(msg);
    }

}
