/*
 * Binds a hot user row: the avatar is loaded from icon, then the nickname, then the like count
 * formatted with the Chinese locale and a 赞 suffix, so 12 likes show as "12赞".
 */
package com.quavevex.racoonkitchen.module.garnenex.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.bean.HotUser;

import common.util.ActivityUtils;

import java.util.Locale;

public class GarnenexHotUserAdapter extends BaseQuickAdapter<HotUser, BaseViewHolder> {
    public GarnenexHotUserAdapter() {
        super(R.layout.layout_small_hot_user);
    }

    @Override
    public void convert(BaseViewHolder helper, HotUser item) {
        ImageView iv = helper.getView(R.id.iv_hot_user_icon);
        ActivityUtils.loadImage(mContext, iv, item.icon);
        helper.setText(R.id.tv_hot_user_name, item.nickname);
        helper.setText(R.id.tv_user_like_count, String.format(Locale.CHINA, "%d赞", item.likes));
    }
}
