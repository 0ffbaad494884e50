/*
 * Left-hand list of category groups that highlights one selected row. The selection is kept in two
 * places, selectedPosition and the isSelect flag on the item, and setSelectedPosition keeps them
 * in step. convert paints each row from the flag alone, so setting either value directly would
 * leave the display out of sync.
 */
package com.quavevex.racoonkitchen.module.cookbook.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookClass;

public class CookbookGategoryLeftListAdapter extends BaseQuickAdapter<CookbookClass, BaseViewHolder> {
    public int selectedPosition;

    public CookbookGategoryLeftListAdapter() {
        super(R.layout.item_gategory_left_cookbook_list);
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Clears every flag before marking the one at the given position, so at most one row is
     * highlighted, then redraws all rows. The position must be within mData, or get throws.
     */
    public void setSelectedPosition(int selectedPosition) {
        for (CookbookClass item : mData) {
            item.isSelect = false;
        }
        this.selectedPosition = selectedPosition;
        CookbookClass selectCookbook = mData.get(selectedPosition);
        selectCookbook.isSelect = true;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, CookbookClass item) {
        View background = helper.getView(R.id.cookbook_category_left_item_bg);
        TextView categoryName = helper.getView(R.id.cookbook_category_name);
        categoryName.setText(item.header);
        // Selected rows use the main color with white text, others the light background with the
        // main text color; both branches set colors because row views are reused.
        if (item.isSelect){
           background.setBackgroundColor(mContext.getResources().getColor(R.color.appMainColor));
            categoryName.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            background.setBackgroundColor(mContext.getResources().getColor(R.color.appLightBgColor));
            categoryName.setTextColor(mContext.getResources().getColor(R.color.appMainTextColor));
        }
    }

}
