/*
 * Binds each category row to its cover image alone, loaded from the category's cover URL; the name
 * and id are not displayed here.
 */
package com.quavevex.racoonkitchen.module.cookbook.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;

import common.util.ActivityUtils;

public class CookbookGategoryListAdapter extends BaseQuickAdapter<CookbookCategory, BaseViewHolder> {

    public CookbookGategoryListAdapter() {
        super(R.layout.item_gategory_cookbook_list);
    }

    @Override
    public void convert(BaseViewHolder helper, CookbookCategory item) {
        ImageView cover = helper.getView(R.id.category_image);
        ActivityUtils.loadImage(mContext,cover,item.cover);
    }

}
