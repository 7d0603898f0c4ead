package app.imageload;

import android.graphics.drawable.Drawable;

import e.b.a.g_2;
import e.b.a.n.m_2;
import e.b.a.n.r;
import e.b.a.n.t.k_2;
import e.b.a.n.v.c.l_2;
import e.b.a.r.f_2;

/**
 * Each override casts the superclass result to this class. The cast throws at run time if the
 * superclass ever returns an object of another type.
 */
public final class ImageRequestOptions extends f_2 implements Cloneable {
    @Override
    public e.b.a.r.a_2 F(boolean z) {
        return (ImageRequestOptions) super.F(z);
    }

    /**
     * Does the same as a(request) but returns the concrete type, so ImageRequestManager.u can pass
     * the result on without a cast.
     */
    public ImageRequestOptions applyOptions(e.b.a.r.a_2<?> request) {
        return (ImageRequestOptions) super.a(request);
    }

    @Override
    public e.b.a.r.a_2 a(e.b.a.r.a_2 request) {
        return (ImageRequestOptions) super.a(request);
    }

    @Override
    public e.b.a.r.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public Object clone() {
        // clone() and d_6() share one path, so both return the same kind of object.
        return (ImageRequestOptions) super.d_6();
    }

    @Override
    public e.b.a.r.a_2 d_6() {
        return (ImageRequestOptions) super.d_6();
    }

    @Override
    public e.b.a.r.a_2 e(Class cls) {
        return (ImageRequestOptions) super.e(cls);
    }

    @Override
    public e.b.a.r.a_2 g(k_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public e.b.a.r.a_2 h(l_2 downsampleStrategy) {
        return (ImageRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public e.b.a.r.a_2 i(int i) {
        return (ImageRequestOptions) super.i(i);
    }

    @Override
    public e.b.a.r.a_2 j(Drawable drawable) {
        return (ImageRequestOptions) super.j(drawable);
    }

    @Override
    public e.b.a.r.a_2 k(int i) {
        return (ImageRequestOptions) super.k(i);
    }

    @Override
    public e.b.a.r.a_2 m() {
        // Sets y and returns this directly without calling the superclass m, unlike the other
        // overrides.
        this.y = true;
        return this;
    }

    @Override
    public e.b.a.r.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public e.b.a.r.a_2 o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public e.b.a.r.a_2 p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public e.b.a.r.a_2 r(int i, int i2) {
        return (ImageRequestOptions) super.r(i, i2);
    }

    @Override
    public e.b.a.r.a_2 s(int i) {
        return (ImageRequestOptions) super.s(i);
    }

    @Override
    public e.b.a.r.a_2 t(Drawable drawable) {
        return (ImageRequestOptions) super.t(drawable);
    }

    @Override
    public e.b.a.r.a_2 u(g_2 priority) {
        return (ImageRequestOptions) super.u(priority);
    }

    @Override
    public e.b.a.r.a_2 w(m_2 option, Object value) {
        return (ImageRequestOptions) super.w(option, value);
    }

    @Override
    public e.b.a.r.a_2 x(e.b.a.n.k_2 signature) {
        return (ImageRequestOptions) super.x(signature);
    }

    @Override
    public e.b.a.r.a_2 y(boolean z) {
        return (ImageRequestOptions) super.y(z);
    }

    @Override
    public e.b.a.r.a_2 z(r transformation) {
        // Goes through A(transformation, true) rather than super.z.
        return (ImageRequestOptions) A(transformation, true);
    }
}
