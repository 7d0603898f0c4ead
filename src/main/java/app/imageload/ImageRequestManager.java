package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.b.a.i_2;
import e.b.a.j_2;
import e.b.a.o.l_2;
import e.b.a.o.q;
import e.b.a.r.f_2;

public class ImageRequestManager extends j_2 {
    public ImageRequestManager(e.b.a.c_2 glide, l_2 lifecycle, q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public i_2 l(Class resourceClass) {
        // Every builder made by this manager is an ImageRequestBuilder, which the casts in this
        // class and in the builder rely on.
        return new ImageRequestBuilder<>(this.g, this, resourceClass, this.h);
    }

    @Override
    public i_2 m() {
        // A Bitmap builder with the preset options j_2.f already applied.
        return (ImageRequestBuilder) l(Bitmap.class).I_2(j_2.f);
    }

    @Override
    public i_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public i_2 p(Drawable drawable) {
        return (ImageRequestBuilder) n().P(drawable);
    }

    @Override
    public i_2 q(Integer num) {
        return (ImageRequestBuilder) n().Q(num);
    }

    @Override
    public i_2 r(String str) {
        return (ImageRequestBuilder) n().S(str);
    }

    @Override
    public void u(f_2 options) {
        // Options that are not ImageRequestOptions are applied onto a new ImageRequestOptions
        // before being stored.
        if (options instanceof ImageRequestOptions) {
            super.u(options);
        } else {
            super.u(new ImageRequestOptions().applyOptions(options));
        }
    }
}
