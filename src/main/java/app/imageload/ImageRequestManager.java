/*
 * Makes Glide hand out ImageRequestBuilder instances. as() is the one point where builders are
 * created; the other overrides only narrow return types or route through it. Options passed to
 * setRequestOptions are turned into ImageRequestOptions before the base class stores them.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // RequestManager's asBitmap and asDrawable create their builders through this method,
        // which is what makes their casts below hold.
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // A Bitmap builder, made by as(), with the Bitmap decode options applied.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Drawable drawable) {
        // Each load overload here builds a Drawable request, so callers who need a Bitmap start
        // from asBitmap().load.
        return asDrawable().load(drawable);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    /**
     * Plain RequestOptions are copied into a new ImageRequestOptions, so the stored defaults are
     * of this subclass on both branches.
     */
    @Override
    public void setRequestOptions(RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
        }
    }
}
