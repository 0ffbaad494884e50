/*
 * Stand-in for android-gif-drawable's GifImageView (see GifDrawable): an ImageView that shows a
 * GIF given as android:src, a resource or a file/content Uri as a playing GifDrawable, and
 * anything else as a plain ImageView would.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only android:src is read here, whereas android-gif-drawable's GifImageView also plays a
        // GIF that is set as android:background or through setBackgroundResource.
        int src = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException | Resources.NotFoundException e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : getContext().getContentResolver().openInputStream(uri);
            setImageDrawable(new GifDrawable(GifDrawable.readAll(in)));
        } catch (IOException | RuntimeException e) {
            super.setImageURI(uri);
        }
    }
}
