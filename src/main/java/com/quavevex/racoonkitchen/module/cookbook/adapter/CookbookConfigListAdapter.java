/*
 * Binds a cookbook row showing only the dish name and a cover image. A video entry (isVideo == 1
 * or a cover ending in .mp4) loads its cover with a fixed query appended, so a.mp4 becomes
 * a.mp4?vframe/jpg/offset/1/thumbnail/!50p. Other covers load directly with the placeholder
 * drawable.
 */
package com.quavevex.racoonkitchen.module.cookbook.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import common.util.ActivityUtils;

public class CookbookConfigListAdapter extends BaseQuickAdapter<Cookbook, BaseViewHolder> {

    public CookbookConfigListAdapter() {
        super(R.layout.item_config_cookbook);
    }

    @Override
    public void convert(BaseViewHolder helper, Cookbook item) {
        helper.setText(R.id.cookbook_name,item.dishname)
        ;
        ImageView cookbookImage = helper.getView(R.id.cookbook_image);
        // A null or empty cover skips the .mp4 test and falls to the placeholder branch instead of
        // throwing.
        if (item.isVideo == 1 || (!TextUtils.isEmpty(item.cover) && item.cover.endsWith(".mp4"))){
            ActivityUtils.loadImage(mContext,cookbookImage,String.format("%s?%s/%s",item.cover,"vframe/jpg/offset/1","thumbnail/!50p"));
        }else{
            ActivityUtils.loadImage(mContext,cookbookImage,item.cover,R.drawable.placehoder);
        }
    }

}
