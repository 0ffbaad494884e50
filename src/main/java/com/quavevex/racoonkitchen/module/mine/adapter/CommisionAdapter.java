/*
 * Binds each Commision record to a row of the item_interagtion layout, which InteragtionAdapter
 * also uses. Each row shows a signed change value, the note, a formatted creation time and a fixed
 * image.
 */
package com.quavevex.racoonkitchen.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.Commision;

import common.util.ActivityUtils;

public class CommisionAdapter extends BaseQuickAdapter<Commision, BaseViewHolder> {

    public CommisionAdapter() {
        super(R.layout.item_interagtion);
    }

    @Override
    public void convert(BaseViewHolder helper, Commision item) {
        // A status of 1 gives a plus sign and any other status gives a minus, so status 1 with
        // changeValue 20 shows +20, while status 0 shows -20.
        helper.setText(R.id.tv_send_state , String.format("%s%s", item.status == 1?"+":"-", item.changeValue));
        helper.setText(R.id.tv_message , item.note);
        helper.setText(R.id.tv_time , ActivityUtils.formatTime(item.createTime));
        ImageView imgView = helper.getView(R.id.product_image);
        // Every row passes the same arguments here, so the image does not depend on the item.
        ActivityUtils.loadImage(mContext, imgView, "", R.mipmap.ic_launcher);
    }
}
