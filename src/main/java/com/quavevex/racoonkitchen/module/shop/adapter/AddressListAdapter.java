/*
 * Binds each shipping Address to a shop_item_address row, showing name, phone and the joined
 * address text, and wires three actions. Checking the default radio button marks the item as
 * default and sends it as JSON through ApiClient.updateAddress. The delete button calls
 * deleteAddress with the item id, and the edit button opens AddressAddActivity carrying the item.
 * After a successful update or delete, the shared StateObservable dispatches a change so its
 * observers can react.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.shop.AddressAddActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Address;

import app.observer.ObservableRegistry;
import app.observer.StateObservable;
import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.json.core.JsonUtils;
import helper.StringHelper;
import common.util.ActivityUtils;

import java.util.Locale;

/**
 * @描述 物流地址列表adapter
 */
public class AddressListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    public AddressListAdapter() {
        super(R.layout.shop_item_address);
    }

    @Override
    public void convert(BaseViewHolder helper, Address item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone, item.phoneNumber)
                .setText(R.id.tv_address, String.format(Locale.CHINA, "%s%s%s%s", item.province, item.city, item.region, item.detailAddress));  //这里是地址

        RadioButton radioButton = helper.getView(R.id.cb_default);
        // 复用的条目先去掉旧的监听，避免setChecked触发上一个地址的回调
        radioButton.setOnCheckedChangeListener(null);
        // A defaultStatus of 0 marks the default address, so only that row starts checked. Setting
        // this before the listener below is attached keeps binding from sending a request.
        radioButton.setChecked(item.defaultStatus == 0);
        //如果是默认地址
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("Racoon", item.name + "CheckListener 设默认：" + isChecked);
                // Only the checked transition is handled; unchecking sends nothing.
                if (isChecked) {
                    item.defaultStatus = 0;
                    // The whole item is serialized, so the update carries every field, with
                    // defaultStatus already set to 0.
                    String json = JsonUtils.toJson(item).toString();
                    StringHelper.log("修改的地址数据：", json, TAG);
                    ApiClient.instance
                        .updateAddress(json)
                        .enqueue(new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // Only onSuccess is overridden, so observers are notified only
                                // after the server accepts the change.
                                StateObservable observable = ObservableRegistry.getInstance().getObservable(StateObservable.class);
                                observable.dispatchChange();
                            }
                        });
                }
            }
        });
        //编辑地址
        helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到地址编辑
                Context context = RacoonApplication.currentActivity;
                Intent intent = new Intent(context, AddressAddActivity.class);
                if (item != null) {
                    intent.putExtra("EXTRA_DATA", item);
                }
                context.startActivity(intent);
            }
        });
        //删除地址
        helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's data is not touched here. Any removal of the row from the list
                // depends on what observers of the dispatched change do.
                ApiClient.instance.api.deleteAddress(item.id)
                        .enqueue(new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ActivityUtils.showToast("地址删除成功" );
                                StateObservable observable = ObservableRegistry.getInstance().getObservable(StateObservable.class);
                                observable.dispatchChange();
                            }
                        });
            }
        });
    }


}
