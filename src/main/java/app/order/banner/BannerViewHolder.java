package app.order.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;

import app.helper.common.tools.ActivityUtils;

public class BannerViewHolder implements f.q.a.d.b {
    public ImageView bannerImage;

    /**
     * data must be a BannerData; any other type throws ClassCastException.
     */
    @Override
    public void a(Context context, Object data, int position, int pageSize) {
        BannerData banner = (BannerData) data;
        ActivityUtils.loadImage(context, bannerImage, banner.imageUrl);
    }

    /**
     * Inflates without attaching to parent and keeps the image view so the bind call above can
     * fill it.
     */
    @Override
    public View a(ViewGroup parent, Context context, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, parent, false);
        bannerImage = view.findViewById(R.id.banner_image);
        return view;
    }
}
