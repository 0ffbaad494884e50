/*
 * Renders each Order as a card showing its order number, one GoodsItemView per product and, for
 * shipped orders, the express number. Tapping the order number opens OrderDetailActivity for that
 * order.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.OrderDetailActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.module.shop.bean.Order;

import com.quavevex.racoonkitchen.module.shop.view.GoodsItemView;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.shop_item_order);
    }

    @Override
    public void convert(BaseViewHolder helper, Order item) {
        TextView textView = helper.getView(R.id.tv_num_order);
        textView.setText(String.format("订单号:%s", item.orderSn));

        LinearLayout container = helper.getView(R.id.cl_goods);
        // Rows are recycled, so the product views left by whichever order used this row before are
        // removed before new ones are added; without this, the product lists would pile up.
        container.removeAllViews();

        // A null or empty productList leaves the container empty.
        if (item.productList != null && !item.productList.isEmpty()) {
            for (Goods goods : item.productList) {
                GoodsItemView itemView = new GoodsItemView(mContext);
                itemView.bind(goods);
                container.addView(itemView);
            }
        }

        textView.setOnClickListener(v -> {
            Context context = this.mContext;
            // Only the numeric order id is passed, under EXTRA_ORDER_ID.
            int orderId = item.id;
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("EXTRA_ORDER_ID", orderId);
            context.startActivity(intent);
        });

        // The express line is set to visible or gone on every bind, so a recycled row never keeps
        // a shipped order's number on an unshipped one.
        TextView tvExpress = helper.getView(R.id.tv_express);
        //使用快递
        if (item.isSend) {
            tvExpress.setVisibility(View.VISIBLE);
            tvExpress.setText(String.format("快递单号：%s", item.expressNumber));
        } else {
            tvExpress.setVisibility(View.GONE);
        }
    }
}
