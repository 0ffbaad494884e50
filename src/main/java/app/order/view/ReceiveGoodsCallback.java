/*
 * Handles a successful confirm-receipt call for the order detail screen: it shows a success toast
 * and reloads the order, without reading the returned Integer payload.
 */
package app.order.view;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.OrderDetailActivity;

import common.util.ActivityUtils;
import app.network.ApiCallback;

public class ReceiveGoodsCallback extends ApiCallback<ApiBaseBean<Integer>> {
    public final OrderDetailActivity activity;

    public ReceiveGoodsCallback(OrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiBaseBean<Integer> response) {
        ActivityUtils.showToast("收货成功");
        OrderDetailActivity.reloadOrder(activity);
    }
}
