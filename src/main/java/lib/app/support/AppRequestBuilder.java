/*
 * Glide RequestBuilder subclass whose overridden option methods return AppRequestBuilder, so a
 * call chain keeps the subtype and its own overrides. Most overrides call the base method and cast
 * its result; that cast holds where the base returns this builder or a clone of it, since clone
 * keeps the runtime class. addListener, listener, both load methods and transition instead call
 * the base and return this directly. The constructor passes Glide, the request manager, the target
 * class and the context straight to the base.
 */
package lib.app.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose option methods return this type.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        super.addListener(listener);
        // Returns this instead of the base result, so further calls act on this same builder.
        return this;
    }

    /**
     * If the base ever returned a builder of another class, this cast would fail with
     * ClassCastException at runtime.
     */
    @Override
    public AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Replaces the listeners with this one.
     */
    @Override
    public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // Listeners added earlier with addListener are dropped here, so calling listener after
        // addListener keeps only this one.
        super.listener(listener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> type) {
        return (AppRequestBuilder<TranscodeType>) super.decode(type);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        // The model is set on this builder, which is then returned for further chaining.
        super.load(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        // Same pattern as load(Object): the string model is set on this builder, which is then
        // returned.
        super.load(string);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are the target size in pixels that Glide loads for, in place of the
        // view's size.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int value) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority value) {
        return (AppRequestBuilder<TranscodeType>) super.priority(value);
    }

    /**
     * Y ties the option to its value type at compile time, so a mismatched value does not compile.
     */
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key value) {
        return (AppRequestBuilder<TranscodeType>) super.signature(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Glide rejects multipliers outside 0 to 1; for example, 0.5 loads at half of the target
        // width and height.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // When true, the load does not fetch from the source and fails if the resource is not
        // already cached.
        return (AppRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> value) {
        // A required transformation: the load fails where it cannot be applied.
        return (AppRequestBuilder<TranscodeType>) super.transform(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        // Returns this rather than casting, like addListener and load.
        super.transition(options);
        return this;
    }

    public AppRequestBuilder(Glide glide, RequestManager requestManager,
                           Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Object.clone keeps the runtime class, so the cast to AppRequestBuilder holds.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
