/*
 * Binds each Integration record to a row of the item_interagtion layout, which CommisionAdapter
 * also uses. Each row shows a signed integral change, the note, a formatted creation time and a
 * fixed image.
 */
package com.quavevex.racoonkitchen.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.Integration;

import common.util.ActivityUtils;

public class InteragtionAdapter extends BaseQuickAdapter<Integration, BaseViewHolder>{

    public InteragtionAdapter() {
        super(R.layout.item_interagtion);
    }

    @Override
    public void convert(BaseViewHolder helper, Integration item) {
        // A type of 1 gives a plus sign and any other type gives a minus, so type 1 with
        // integralChange 5 shows +5, while type 2 shows -5.
        helper.setText(R.id.tv_send_state , String.format("%s%s", item.type == 1?"+":"-", item.integralChange));
        helper.setText(R.id.tv_message , item.note);
        helper.setText(R.id.tv_time , ActivityUtils.formatTime(item.createTime));
        ImageView imgView = helper.getView(R.id.product_image);
        // Every row passes the same arguments here, so the image does not depend on the item.
        ActivityUtils.loadImage(mContext, imgView, "", R.mipmap.ic_launcher);
    }
}
