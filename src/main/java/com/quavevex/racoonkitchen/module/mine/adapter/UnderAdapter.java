/*
 * Binds each Buddy record to an item_under row, which shows labelled nickname text in two fields,
 * a blank time field and the buddy's icon, with the launcher icon as the fallback resource.
 */
package com.quavevex.racoonkitchen.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;

import common.util.ActivityUtils;

public class UnderAdapter extends BaseQuickAdapter<Buddy, BaseViewHolder> {
    public UnderAdapter() {
        super(R.layout.item_under);
    }

    @Override
    public void convert(BaseViewHolder helper, Buddy item) {
        helper.setText(R.id.tv_name , String.format("昵称：%s", item.nickname));
        // Both labels are filled from item.nickname, so the two text fields show the same value
        // with different prefixes.
        helper.setText(R.id.tv_next_under , String.format("下级：%s", item.nickname));
        // The time field is set on every bind so a recycled row does not keep text from an earlier
        // item.
        helper.setText(R.id.tv_time , "");
        ImageView imgView = helper.getView(R.id.icon);
        ActivityUtils.loadImage(mContext, imgView, item.icon, R.mipmap.ic_launcher);
    }
}
