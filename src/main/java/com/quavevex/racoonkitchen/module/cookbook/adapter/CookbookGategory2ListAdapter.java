/*
 * Sectioned adapter for categories, where header rows show a group title and item rows show the
 * cover and name of the wrapped CookbookCategory.
 */
package com.quavevex.racoonkitchen.module.cookbook.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookClass;

import common.util.ActivityUtils;

import java.util.Locale;

public class CookbookGategory2ListAdapter extends BaseSectionQuickAdapter<CookbookClass, BaseViewHolder> {

    public CookbookGategory2ListAdapter() {
        // Item layout first, header layout second, and no initial data; rows are supplied later.
        super(R.layout.item_gategory2_cookbook_list,R.layout.item_cookbook_gategory_head,null);
    }
    @Override
    public void convert(BaseViewHolder helper, CookbookClass item) {
        ImageView cover = helper.getView(R.id.category_cover);
        // item.t is the CookbookCategory carried by a non-header section entry.
        CookbookCategory cookbookCategory = item.t;
        ActivityUtils.loadImage(mContext,cover,cookbookCategory.cover);
        helper.setText(R.id.category_name,cookbookCategory.kind);
    }

    @Override
    public void convertHead(BaseViewHolder helper, CookbookClass item) {
        // A header such as Soups renders as ——— • Soups • ———.
        helper.setText(R.id.cookbook_category_head, String.format(Locale.CHINA,"——— • %s • ———",item.header));
    }
}
