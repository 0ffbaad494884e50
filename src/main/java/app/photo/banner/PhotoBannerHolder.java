/*
 * Banner page holder that inflates one zoomable PhotoView per page and loads the page's image
 * string into it. createView stores the view in the photoView field and onBind draws into that
 * field, so onBind needs createView to have run first on the same holder.
 */
package app.photo.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavevex.racoonkitchen.R;

import common.util.ActivityUtils;
import com.zhpan.bannerview.holder.ViewHolder;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoBannerHolder implements ViewHolder<String> {
    public PhotoView photoView;

    @Override
    public void onBind(Context context, String data, int position, int count) {

        ActivityUtils.loadImage(context, photoView, data);
    }

    @Override
    public View createView(ViewGroup parent, Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_banner, parent, false);
        photoView = view.findViewById(R.id.photo_view);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
            }
        });
        return view;
    }
}
