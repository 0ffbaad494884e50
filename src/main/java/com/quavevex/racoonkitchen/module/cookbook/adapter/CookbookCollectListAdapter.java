/*
 * Binds favourite cookbook rows with name, author nickname, like count, cover image, a like
 * control, and a checkbox that appears only in edit mode. Selection lives in each Cookbook's
 * select flag: setEditMode resets it and getSelectedIds reads it back as ids in list order.
 * Tapping the like count sends a request only for items not yet praised.
 */
package com.quavevex.racoonkitchen.module.cookbook.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import common.util.ActivityUtils;
import app.cookbook.adapter.CollectLikeCallback;
import app.cookbook.api.CookbookRepository;

import java.util.ArrayList;
import java.util.List;

public class CookbookCollectListAdapter extends BaseQuickAdapter<Cookbook, BaseViewHolder> {
    public boolean editMode;

    /**
     * Switching mode either way clears every item's select flag and redraws all rows, so a
     * selection never carries over between edit sessions.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (Cookbook item : getData()) {
            item.select = false;
        }
        notifyDataSetChanged();
    }

    public CookbookCollectListAdapter() {
        super(R.layout.item_collect_cookbook);
    }

    /**
     * Ids of items with select set, in adapter order; the list is empty when nothing is checked or
     * right after setEditMode.
     */
    public List<Integer> getSelectedIds(){
        List<Integer> selectedIds = new ArrayList<>();
        for (Cookbook item : getData()) {
            if (item.select){
                selectedIds.add(item.id);
            }
        }
        return selectedIds;
    }

    @Override
    public void convert(BaseViewHolder helper, Cookbook item) {
        helper.setText(R.id.cookbook_name,item.dishname)
                .setText(R.id.cookbook_user_nickname,item.nickname)
                .setText(R.id.cookbook_like_am,item.likes + "")
        ;
        ImageView cookbookImage = helper.getView(R.id.cookbook_image);
        if (item.isVideo == 1 || (!TextUtils.isEmpty(item.cover) && item.cover.endsWith(".mp4"))){
            ActivityUtils.loadImage(mContext,cookbookImage,String.format("%s?%s/%s",item.cover,"vframe/jpg/offset/1","thumbnail/!50p"));
        }else{
            ActivityUtils.loadImage(mContext,cookbookImage,item.cover,R.drawable.placehoder);
        }
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // convert only shows the flag; within this adapter only setEditMode writes select.
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.select);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        TextView likeView = helper.getView(R.id.cookbook_like_am);
        // The tag is the praised marker that the click listener checks; the else branch resets it
        // to null because row views are reused.
        if (item.isPraise) {
            likeView.setTag("like");
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_cookbook, 0, 0, 0);
        }else{
            likeView.setTag(null);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_likes, 0, 0, 0);
        }
        likeView.setOnClickListener(v->{
            // Rows already marked as praised ignore taps, so no request is sent for them.
            if (likeView.getTag()!=null)
                return;
            // CollectLikeCallback receives the adapter and the count view to update after the
            // request.
            CookbookRepository.INSTANCE.getLikeStatus(item.id)
                    .enqueue(new CollectLikeCallback(this,likeView));
        });

    }

    public boolean isEditMode() {
        return editMode;
    }

}
