/*
 * Lists the Cart lines being confirmed in read-only shop_item_order_confirm rows, with price,
 * cash-plus-points text, name, picture and an x-count. It offers the same selected-only price and
 * points totals as the cart adapter, computed from each item's select flag and quantity.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;

import common.util.ActivityUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class OrderConfirmAdapter extends BaseQuickAdapter<Cart, BaseViewHolder> {

    public OrderConfirmAdapter() {
        super(R.layout.shop_item_order_confirm);
    }

    @Override
    public void convert(BaseViewHolder helper, Cart item) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String strPrice = String.format(Locale.CHINA, "￥%s", decimalFormat.format(item.price));
        helper.setText(R.id.tv_price, strPrice);
        // For a price of 12.5 and a useIntegral of 2, this shows (￥10.50+2积分). The 0.00 pattern
        // always prints a leading digit and two decimals.
        String strCash = String.format(Locale.CHINA, "(￥%s+%s积分)",
                decimalFormat.format(item.price - item.useIntegral), item.useIntegral);
        helper.setText(R.id.tv_shop_item_cash, strCash);
        //蔬菜名字，目前使用productName字段
        helper.setText(R.id.tv_name_goods, item.productName);
        //加载蔬菜图片
        ImageView imageView = helper.getView(R.id.iv_goods);
        ActivityUtils.loadImage(mContext, imageView, item.productPic);
        //显示数量
        String strQuantity = String.format(Locale.CHINA, "x%d", item.quantity);
        // Quantity is plain text here, so 3 becomes x3 and the count cannot be edited on this
        // screen.
        helper.setText(R.id.number_view, strQuantity);
    }

    /**
     * 计算总价格
     */
    public double getSelectedTotalPrice() {
        // Only items whose select flag is set are counted, so items passed in unselected add
        // nothing. Two selected lines of 2 x 3.50 give 7.0.
        double price = 0;
        if (mData != null && !mData.isEmpty()) {
            for (Cart item : mData) {
                if (item.select) {
                    price += item.quantity * item.price;
                }
            }
        }
        return price;
    }

    /**
     * Sums quantity * useIntegral over selected items; a null or empty list gives 0.
     */
    public int getSelectedIntegral() {
        int useIntegral = 0;
        if (mData != null && !mData.isEmpty()) {
            for (Cart item : mData) {
                if (item.select) {
                    useIntegral += item.quantity * item.useIntegral;
                }
            }
        }
        return useIntegral;
    }
}
