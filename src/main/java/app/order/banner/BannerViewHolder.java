/*
 * Supplies banner page views to the banner pager. createView inflates the page layout and keeps
 * its image view in a field, then onBind loads the banner's image URL into that view. So
 * createView must run on a holder before onBind.
 */
package app.order.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;
import com.zhpan.bannerview.holder.ViewHolder;

import common.util.ActivityUtils;

public class BannerViewHolder implements ViewHolder<BannerData> {
    public ImageView bannerImage;

    @Override
    public void onBind(Context context, BannerData banner, int position, int pageSize) {
        // bannerImage is the view saved in createView, so this relies on createView having been
        // called on this holder first.
        ActivityUtils.loadImage(context, bannerImage, banner.imageUrl);
    }

    @Override
    public View createView(ViewGroup parent, Context context, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, parent, false);
        bannerImage = view.findViewById(R.id.banner_image);
        return view;
    }
}
