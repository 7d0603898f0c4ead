package app.imageload;

import android.content.Context;
import android.graphics.drawable.Drawable;

import e.b.a.g_2;
import e.b.a.i_2;
import e.b.a.j_2;
import e.b.a.n.m_2;
import e.b.a.n.r;
import e.b.a.n.t.k_2;
import e.b.a.n.v.c.l_2;
import e.b.a.r.e_2;
import e.b.a.r.f_2;

/**
 * Every override casts the superclass result to this class. That cast holds only because
 * ImageRequestManager.l creates every builder as an ImageRequestBuilder.
 */
public class ImageRequestBuilder<TranscodeType> extends i_2 implements Cloneable {
    public ImageRequestBuilder(e.b.a.c_2 glide, j_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public e.b.a.r.a_2 E(r[] transformations) {
        return (ImageRequestBuilder) super.E(transformations);
    }

    @Override
    public e.b.a.r.a_2 F(boolean z) {
        return (ImageRequestBuilder) super.F(z);
    }

    @Override
    public i_2 H(e_2 listener) {
        return (ImageRequestBuilder) super.H(listener);
    }

    @Override
    public i_2 I_2(e.b.a.r.a_2 options) {
        return (ImageRequestBuilder) super.I_2(options);
    }

    @Override
    public i_2 P(Drawable drawable) {
        i_2 builder;
        builder = T(drawable);
        // The drawable goes through T, then options built by f_2.H from the disk-cache strategy
        // k_2.a are applied on top.
        return (ImageRequestBuilder) builder.I_2(f_2.H(k_2.a));
    }

    @Override
    public i_2 Q(Integer num) {
        return (ImageRequestBuilder) super.Q(num);
    }

    @Override
    public i_2 R(Object obj) {
        // Bypasses super.R and goes straight to T, as S does below.
        return (ImageRequestBuilder) T(obj);
    }

    @Override
    public i_2 S(String str) {
        return (ImageRequestBuilder) T(str);
    }

    @Override
    public i_2 V(e.b.a.k_2 transitionOptions) {
        return (ImageRequestBuilder) super.V(transitionOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public e.b.a.r.a_2 a(e.b.a.r.a_2 request) {
        // Routed to super.I_2 rather than super.a, so a and I_2 apply options the same way.
        return (ImageRequestBuilder) super.I_2(request);
    }

    @Override
    public e.b.a.r.a_2 c() {
        // Every call passes B a new e.b.a.n.v.c.i_2 together with the downsample strategy l_2.c.
        return (ImageRequestBuilder) B(l_2.c, new e.b.a.n.v.c.i_2());
    }

    @Override
    public e.b.a.r.a_2 d_6() {
        // Returns clone(), so d_6 and clone give the same result.
        return clone();
    }

    @Override
    public e.b.a.r.a_2 e(Class cls) {
        return (ImageRequestBuilder) super.e(cls);
    }

    @Override
    public e.b.a.r.a_2 g(k_2 diskCacheStrategy) {
        return (ImageRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public e.b.a.r.a_2 h(l_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public e.b.a.r.a_2 i(int i) {
        return (ImageRequestBuilder) super.i(i);
    }

    @Override
    public e.b.a.r.a_2 j(Drawable drawable) {
        return (ImageRequestBuilder) super.j(drawable);
    }

    @Override
    public e.b.a.r.a_2 k(int i) {
        return (ImageRequestBuilder) super.k(i);
    }

    @Override
    public e.b.a.r.a_2 m() {
        // Sets y and returns this directly, as ImageRequestOptions.m does.
        this.y = true;
        return this;
    }

    @Override
    public e.b.a.r.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public e.b.a.r.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public e.b.a.r.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public e.b.a.r.a_2 r(int i, int i2) {
        return (ImageRequestBuilder) super.r(i, i2);
    }

    @Override
    public e.b.a.r.a_2 s(int i) {
        return (ImageRequestBuilder) super.s(i);
    }

    @Override
    public e.b.a.r.a_2 t(Drawable drawable) {
        return (ImageRequestBuilder) super.t(drawable);
    }

    @Override
    public e.b.a.r.a_2 u(g_2 priority) {
        return (ImageRequestBuilder) super.u(priority);
    }

    @Override
    public e.b.a.r.a_2 w(m_2 option, Object value) {
        return (ImageRequestBuilder) super.w(option, value);
    }

    @Override
    public e.b.a.r.a_2 x(e.b.a.n.k_2 signature) {
        return (ImageRequestBuilder) super.x(signature);
    }

    @Override
    public e.b.a.r.a_2 y(boolean z) {
        return (ImageRequestBuilder) super.y(z);
    }

    @Override
    public e.b.a.r.a_2 z(r transformation) {
        // Goes through A(transformation, true) rather than super.z, as in ImageRequestOptions.
        return (ImageRequestBuilder) A(transformation, true);
    }
}
