package com.quavevex.racoonkitchen.module.garnenex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import app.helper.util.common.ActivityUtils;

import java.util.Locale;

/**
 * Rows of nearby users with avatar, name and distance.
 */
public class NearByUserAdapater extends BaseQuickAdapter<NearByUser, BaseViewHolder> {
    public NearByUserAdapater() {
        super(R.layout.layout_garnenex_nearby_user_item);
    }

    @Override
    public void convert(BaseViewHolder helper, NearByUser item) {
        Button focusButton = helper.getView(R.id.tv_tab);
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView icon = helper.getView(R.id.iv_avatar);
        ActivityUtils.loadImage(mContext, icon, item.icon);
        helper.setText(R.id.tv_user_name, item.nickname);
        // %f needs distance to be a float or double, and it prints six decimals. Example: 12.5
        // shows as "12.500000米".
        helper.setText(R.id.tv_distance, String.format(Locale.CHINA, "%f米", item.distance));
    }
}
