package app.photo.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavevex.racoonkitchen.R;

import common.util.ImageLoadHelper;
import f.q.a.d.b;

import p.a.a.a.d_2;

import uk.co.senab.photoview.PhotoView;

public class PhotoBannerHolder implements b {
    public PhotoView photoView;

    @Override
    public void a(Context context, Object data, int position, int count) {

        String url = (String) data;
        ImageLoadHelper.loadImage(context, photoView, url);
    }

    @Override
    public View a(ViewGroup parent, Context context, int position) {
        View view = LayoutInflater.from(context).inflate(2131427548, parent, false);
        photoView = (PhotoView) view.findViewById(R.id.photo_view);
        photoView.setOnPhotoTapListener(new d_2.e_2() {
            @Override
            public void a() {
            }
        });
        return view;
    }
}
