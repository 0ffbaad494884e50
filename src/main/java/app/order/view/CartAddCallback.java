/*
 * Reacts to a successful add-to-cart request from the goods detail screen. The goToCart flag,
 * fixed at construction, decides whether to open the cart at once or only show a success toast.
 */
package app.order.view;

import android.util.Log;

import app.network.ApiCallback;
import com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity;

import common.util.ActivityUtils;

public class CartAddCallback extends ApiCallback {

    public final GoodsDetailActivity activity;
    public final boolean goToCart;

    public CartAddCallback(GoodsDetailActivity activity, boolean goToCart) {
        this.activity = activity;
        this.goToCart = goToCart;
    }

    @Override
    public void onSuccess(Object o) {
        if (goToCart) {
            ActivityUtils.openCart(activity);
        } else {
            ActivityUtils.showToast("添加到购物车成功");
        }
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void handleError(Throwable e) {
        // Base error handling runs first; the extra debug log records only that the add failed,
        // not why.
        super.handleError(e);
        Log.d("Racoon", "添加到购物车失败");
    }
}
