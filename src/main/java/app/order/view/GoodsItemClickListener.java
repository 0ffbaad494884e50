/*
 * Opens the detail screen for a tapped goods item. It takes the item by position from the detail
 * activity's own adapter and passes its id, so one detail screen opens another.
 */
package app.order.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity;

import common.util.ActivityUtils;

public class GoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final GoodsDetailActivity activity;

    public GoodsItemClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityUtils.openGoodsDetail(activity,
                activity.adapter.getItem(position).id);
    }
}
