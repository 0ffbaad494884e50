/*
 * Glide listener that only logs whether a load failed or succeeded. Returning false from both
 * callbacks leaves the normal handling to Glide.
 */
package app.util;

import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class VideoThumbListener implements RequestListener {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        Log.d("Racoon", "loadLocalVideoThumb onLoadFailed");

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Log.d("Racoon", "loadLocalVideoThumb onResourceReady");
        return false;
    }
}
