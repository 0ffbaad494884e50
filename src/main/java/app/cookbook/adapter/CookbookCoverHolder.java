/*
 * Binds one banner page to a Cookbook. The banner library calls createView once to inflate the
 * page and keep its image view, then onBind loads the cookbook's cover into that view.
 */
package app.cookbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import common.util.ActivityUtils;
import com.zhpan.bannerview.holder.ViewHolder;

public class CookbookCoverHolder implements ViewHolder<Cookbook> {
    /**
     * Assigned only in createView, so onBind must run after createView on the same holder.
     */
    public ImageView coverView;

    @Override
    public View createView(ViewGroup parent, Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.cookbook_item_cover, parent, false);
        coverView = view.findViewById(R.id.coverView);
        return view;
    }

    @Override
    public void onBind(Context context, Cookbook data, int position, int count) {
        // The image is taken from data.cover; a null data argument would throw here.
        ActivityUtils.loadImage(context, coverView, data.cover);
    }
}
