/*
 * Displays cart lines in shop_item_cart rows and keeps selection and quantity state on the Cart
 * objects themselves. Tapping a row flips its select flag, and selectAll sets every flag at once;
 * both report through CartActionListener.onSelectionChanged. Changing the CountView value writes
 * item.quantity and calls onQuantityChanged, and the delete icon calls onDelete.
 * getSelectedTotalPrice, getSelectedIntegral and isAllSelected read those fields each time they
 * are called, so they reflect the latest taps.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;
import com.quavevex.racoonkitchen.module.shop.view.CountView;

import helper.StringHelper;
import common.util.ActivityUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class CartListAdapter extends BaseQuickAdapter<Cart, BaseViewHolder> {
    /**
     * May be null; every call through it is guarded.
     */
    public CartActionListener listener; //点击回调监听器

    public CartListAdapter(CartActionListener listener) {
        super(R.layout.shop_item_cart);
        this.listener = listener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is flipped on the data first and the row is then redrawn, so the
                // checkbox shows the new state when convert runs again.
                Cart cart = mData.get(position);
                cart.select = !cart.select;
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * Sets every item's select flag to status and redraws each row, then notifies the listener
     * once. With a null or empty list, nothing changes and no callback is made.
     */
    public void selectAll(boolean status) {
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                Cart cart = mData.get(i);
                cart.select = status;
                notifyItemChanged(i);
            }

            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Cart item) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String strPrice = String.format(Locale.CHINA, "￥%s", decimalFormat.format(item.price));
        helper.setText(R.id.tv_price, strPrice);
        // For a price of 12.5 and a useIntegral of 2, the cash part is 12.5 - 2 = 10.5, which the
        // 0.00 pattern shows as ￥10.50.
        String strCash = String.format(Locale.CHINA, "(￥%s+%s积分)",
                decimalFormat.format(item.price - item.useIntegral), item.useIntegral);
        helper.setText(R.id.tv_shop_item_cash, strCash);
        //蔬菜名字，目前使用productName字段
        helper.setText(R.id.tv_name_goods, item.productName);
        //加载蔬菜图片
        ImageView imageView = helper.getView(R.id.iv_goods);
        ActivityUtils.loadImage(mContext, imageView, item.productPic);
        //设置条目位置
        int position = -1;
        if(mData != null && !mData.isEmpty()) {
            // indexOf finds the item by equals. The result stays -1 for an empty list or when
            // nothing matches, and it is captured at bind time for the callback below.
            position = mData.indexOf(item);
        }
        //操作购物车数量
        CountView countView = helper.getView(R.id.number_view);
        countView.setValue(item.quantity);
        int finalPosition = position;
        countView.setOnNumberChangeListener(new CountView.OnNumberChangeListener() {
            @Override
            public void onNumberChanged(int number) {
                // The new count is written to the Cart before the listener runs, so
                // onQuantityChanged and the total methods already see it.
                item.quantity = number;
                notifyItemChanged(finalPosition);
                if (listener != null) {
                    listener.onQuantityChanged(item);
                }
            }
        });
        //删除购物车
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Racoon", StringHelper.builder("删除此商品:")
                        .append(item.productId)
                        .toString());
                if (listener != null) {
                    // Removal is left to the listener; the adapter's data is not changed here.
                    listener.onDelete(item);
                }
            }
        });
        //是否选中
        CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setChecked(item.select);
        // This listener only logs. The select flag is changed by the row click handler, not by the
        // checkbox.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("Racoon", item.productName + "：选中：" + isChecked);
            }
        });
    }

    /**
     * 计算总价格
     */
    public double getSelectedTotalPrice() {
        // Sums quantity * price over selected items only. For example, selected lines of 3 x 2.50
        // and 1 x 4.00 give 11.5. A null or empty list gives 0.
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
     * Uses the same loop as the price total but adds points instead. A quantity of 3 with a
     * useIntegral of 2 adds 6.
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

    /**
     * 是否已经全部选中
     */
    public boolean isAllSelected() {
        // Returns true only when the list has items and every one is selected. A null or empty
        // list counts as not all selected.
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                Cart cart = mData.get(i);
                if (!cart.select) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * 购物车操作回调
     */
    public interface CartActionListener {

        /**
         * Called after a row tap or selectAll changes select flags.
         */
        void onSelectionChanged();

        void onQuantityChanged(Cart cart); //购物车数量改变

        void onDelete(Cart cart); //删除购物车信息
    }
}
