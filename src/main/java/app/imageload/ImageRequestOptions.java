package app.imageload;

import android.graphics.drawable.Drawable;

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
 * Each override casts the superclass result to this class. The cast throws at run time if the
 * superclass ever returns an object of another type.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public ImageRequestOptions useAnimationPool(boolean z) {
        return (ImageRequestOptions) super.useAnimationPool(z);
    }

    /**
     * Does the same as apply(request) but returns the concrete type, so ImageRequestManager.setRequestOptions can pass
     * the result on without a cast.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> request) {
        return (ImageRequestOptions) super.apply(request);
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> request) {
        return (ImageRequestOptions) super.apply(request);
    }

    @Override
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions decode(Class<?> cls) {
        return (ImageRequestOptions) super.decode(cls);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions error(int i) {
        return (ImageRequestOptions) super.error(i);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    public ImageRequestOptions fallback(int i) {
        return (ImageRequestOptions) super.fallback(i);
    }

    @Override
    public ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions override(int i, int i2) {
        return (ImageRequestOptions) super.override(i, i2);
    }

    @Override
    public ImageRequestOptions placeholder(int i) {
        return (ImageRequestOptions) super.placeholder(i);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public ImageRequestOptions signature(Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean z) {
        return (ImageRequestOptions) super.skipMemoryCache(z);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }
}
