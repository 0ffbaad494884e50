/*
 * Lists payment types and keeps the choice on the PayType items' select flags. A tap on either the
 * checkbox or the whole row leaves the tapped type as the only selected one, and getSelectedCode
 * reads the result back.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.PayType;

import common.util.ActivityUtils;

import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<PayType, BaseViewHolder> {

    public PayListAdapter() {
        super(R.layout.shop_item_pay_type);
    }

    /**
     * Returns the code of the first type whose select flag is set, or -1 when none is set.
     */
    public int getSelectedCode() {
        List<PayType> payTypes = getData();
        for (PayType type : payTypes) {
            if (type.select) {
                return type.code;
            }
        }
        return -1;
    }

    @Override
    public void convert(BaseViewHolder helper, PayType item) {
        //显示图标
        ImageView imageView = helper.getView(R.id.iv_icon);
        ActivityUtils.loadImage(mContext, imageView, item.icon);
        //显示名字
        helper.setText(R.id.tv_pay_type, item.name);
        //多选按钮
        CheckBox checkBox = helper.getView(R.id.cb_pay_select);
        checkBox.setChecked(item.select);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // is the new state. Only a tap that checks the box changes the data.
                if (checkBox.isChecked()) {
                    // Matching by code, this sets the tapped type and clears every other one, then
                    // redraws the whole list so the other checkboxes lose their tick.
                    for (PayType payType : mData) {
                        if (payType.code == item.code) {
                            payType.select = true;
                        } else {
                            payType.select = false;
                        }

                    }
                    notifyDataSetChanged();
                }
            }
        });
        //条目点击，效果和checkBox点击效果一样
        helper.getView(R.id.cl_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap acts only when this type is not already checked, so tapping the
                // selected row again leaves the choice unchanged.
                if (!checkBox.isChecked()) {
                    for (PayType payType : mData) {
                        if (payType.code == item.code) {
                            payType.select = true;
                        } else {
                            payType.select = false;
                        }

                    }
                    notifyDataSetChanged();
                }
            }
        });
    }
}
