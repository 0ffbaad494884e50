/*
 * Glide RequestOptions subclass whose option methods return AppRequestOptions, so a chain of
 * option calls keeps the subtype. Each override calls the base method and casts its result; the
 * cast holds where the base returns this object or a clone, because clone keeps the runtime class.
 * The class is final, so no further subclass can change these return types.
 */
package lib.app.support;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose option methods return this type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public AppRequestOptions clone() {
        // Returns a copy of the same class, which also gives a changeable copy of locked options.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions lock() {
        // Glide throws on any later change to locked options; clone first to get a copy that can
        // still be changed.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public AppRequestOptions decode(Class<?> type) {
        return (AppRequestOptions) super.decode(type);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        // Target size in pixels that the load uses instead of the view's size.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions placeholder(int value) {
        return (AppRequestOptions) super.placeholder(value);
    }

    @Override
    public AppRequestOptions priority(Priority value) {
        return (AppRequestOptions) super.priority(value);
    }

    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        // Y ties the option to its value type at compile time.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float value) {
        // Glide accepts only values from 0 to 1; 0.25 loads at a quarter of the target size.
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        // When true, the load never goes to the source and fails unless the resource is already
        // cached.
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * A required transformation: the load fails where it cannot be applied.
     */
    @Override
    public AppRequestOptions transform(Transformation<Bitmap> value) {
        return (AppRequestOptions) super.transform(value);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Merges the given options into these; values set in the argument override the ones
        // already here.
        return (AppRequestOptions) super.apply(options);
    }
}
