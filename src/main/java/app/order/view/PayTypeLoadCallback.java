/*
 * Puts the loaded pay types into the dialog's list and marks the first one selected, so a default
 * choice exists. A null list is passed to the adapter unchanged.
 */
package app.order.view;

import app.network.ApiCallback;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.PayType;

import java.util.List;

public class PayTypeLoadCallback extends ApiCallback {

    public final PayDialog dialog;

    public PayTypeLoadCallback(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean data = (ApiBaseBean) o;
        if (data.data != null && !((List) data.data).isEmpty()) {
            ((PayType) ((List) data.data).get(0)).select = true;
        }
        dialog.payAdapter.setNewData((List) data.data);
    }
}
