package lib.app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link AppRequestBuilder} instances and keeps its
 * options as {@link AppRequestOptions}.
 */
public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide,
                           Lifecycle lifecycle,
                           RequestManagerTreeNode treeNode,
                           Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Hands out AppRequestBuilder. The casts in asBitmap, asDrawable and asGif hold only when the base creates
     * builders through this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Foreign options are copied into a new AppRequestOptions. Instances already of this type
        // are stored as they are.
        super.setRequestOptions(!(requestOptions instanceof AppRequestOptions)
                ? new AppRequestOptions().apply(requestOptions) : requestOptions);
    }


    /**
     * Builds through asDrawable(), then applies the string to that builder.
     */
    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }
}
