/*
 * Swipe-to-refresh handler for the goods detail screen. It resets the activity's pageIndex to 1
 * and hides the spinner at once, without making any request of its own.
 */
package app.order.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity;

public class GoodsDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final GoodsDetailActivity activity;

    public GoodsDetailRefreshListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.refreshLayout.setRefreshing(false);
    }
}
