/*
 * Handles the address-list response for the order confirmation screen by binding an address into
 * that activity's header view.
 */
package app.order.view;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.OrderConfirmActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Address;

import app.network.ApiCallback;

import java.util.List;

public class AddressListCallback extends ApiCallback<ApiBaseBean<List<Address>>> {
    public final OrderConfirmActivity activity;

    public AddressListCallback(OrderConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiBaseBean<List<Address>> response) {
        // A null or empty list binds nothing, and when several entries have defaultStatus 0 each
        // is bound in turn, so the last one stays shown.
        if (response.data != null && !response.data.isEmpty()){
            for (Address address : response.data) {
                if (address.defaultStatus == 0){
                    activity.headerView.bind(address);
                }
            }
        }
    }
}
