/*
 * Binds a user's cookbook rows with name, nickname, like count, cover image and a like control.
 * Covers of video entries get a fixed query appended, while others load with a placeholder. A like
 * tap sends a request only for items not yet praised.
 */
package com.quavevex.racoonkitchen.module.cookbook.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import common.util.ActivityUtils;
import app.cookbook.adapter.CookbookLikeCallback;
import app.cookbook.api.CookbookRepository;

public class CookbookListAdapter extends BaseQuickAdapter<Cookbook, BaseViewHolder> {

    public CookbookListAdapter() {
        super(R.layout.item_user_cookbook);
    }

    @Override
    public void convert(BaseViewHolder helper, Cookbook item) {
        helper.setText(R.id.cookbook_name,item.dishname)
                .setText(R.id.cookbook_user_nickname,item.nickname)
                .setText(R.id.cookbook_like_am,item.likes + "")
        ;
        ImageView cookbookImage = helper.getView(R.id.cookbook_image);
        // For example, cover x.mp4 loads as x.mp4?vframe/jpg/offset/1/thumbnail/!50p; a null or
        // empty cover goes to the placeholder branch unless isVideo is 1.
        if (item.isVideo == 1 || (!TextUtils.isEmpty(item.cover) && item.cover.endsWith(".mp4"))){
            ActivityUtils.loadImage(mContext,cookbookImage,String.format("%s?%s/%s",item.cover,"vframe/jpg/offset/1","thumbnail/!50p"));
        }else{
            ActivityUtils.loadImage(mContext,cookbookImage,item.cover,R.drawable.placehoder);
        }
        TextView likeView = helper.getView(R.id.cookbook_like_am);
        // The tag is the praised marker for the click listener; it is reset to null when not
        // praised because row views are reused.
        if (item.isPraise) {
            likeView.setTag("like");
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_cookbook, 0, 0, 0);
        }else{
            likeView.setTag(null);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_likes, 0, 0, 0);
        }
        likeView.setOnClickListener(v->{
            // A tap on an already praised row sends nothing.
            if (likeView.getTag()!=null)
                return;
            // CookbookLikeCallback receives the adapter and the count view to update after the
            // request.
            CookbookRepository.INSTANCE.getLikeStatus(item.id)
                    .enqueue(new CookbookLikeCallback(this,likeView));
        });

    }

}
