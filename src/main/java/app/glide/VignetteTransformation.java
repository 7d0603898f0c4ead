/*
 * Glide transformation that copies a bitmap and darkens its four edges with black-to-transparent
 * linear gradients drawn at a set alpha. The result has the source bitmap's size. Alpha is part of
 * the disk cache key, equals and hashCode, so each alpha value is cached separately.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class VignetteTransformation extends BitmapTransformation {
    public static final byte[] ID = "tv.galviren.app.glide.VODCoverVignette".getBytes(StandardCharsets.UTF_8);
    /**
     * Paint alpha, from 0 (no dimming) to 255 (full black at the edge); the constructor always
     * replaces the 125 default.
     */
    public int alpha = 125;

    public VignetteTransformation(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Alpha goes in as 4 big-endian bytes, so 125 adds 00 00 00 7D to the key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(alpha).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap origin, int width, int height) {
        // create a mutable bitmap with its canvas
        Bitmap canvasBitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(origin, 0, 0, null);
        // Each band spans one fifth of its side: a 500×300 image gets 100 px bands left and right
        // and 60 px bands top and bottom.
        int gradientXWidth = origin.getWidth() / 5;
        int gradientYHeight = origin.getHeight() / 5;
        int colorDimFrom = Color.BLACK;
        int colorDimTo = Color.TRANSPARENT;
        // left vignette gradient
        Shader leftShader = new LinearGradient(0, origin.getHeight()/2, gradientXWidth/2, origin.getHeight()/2, colorDimFrom, colorDimTo, Shader.TileMode.CLAMP);
        // top vignette gradient
        Shader topShader = new LinearGradient(origin.getWidth()/2, 0, origin.getWidth()/2, gradientYHeight, colorDimFrom, colorDimTo, Shader.TileMode.CLAMP);
        // right vignette gradient
        Shader rightShader = new LinearGradient(origin.getWidth(), origin.getHeight()/2, origin.getWidth()-gradientXWidth, origin.getHeight()/2, colorDimFrom, colorDimTo, Shader.TileMode.CLAMP);
        // bottom vignette gradient
        Shader bottomShader = new LinearGradient(origin.getWidth()/2, origin.getHeight(), origin.getWidth()/2, origin.getHeight()-gradientYHeight, colorDimFrom, colorDimTo, Shader.TileMode.CLAMP);
        // one paint draws every gradient with the configured alpha
        Paint paint = new Paint();
        // The left gradient reaches transparent at half the band width, so with CLAMP the inner
        // half of that band stays clear; the other three gradients fade across their whole band.
        paint.setShader(leftShader); // |left-gradient|
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Alpha is set once and kept across shader changes, so all four bands are drawn at the
        // same strength.
        paint.setAlpha(this.alpha);
        canvas.drawRect(new RectF(new Rect(0, 0, gradientXWidth, origin.getHeight())), paint);
        paint.setShader(topShader); // top gradient
        // The top band overlaps the left and right bands at the corners, so corners are dimmed
        // twice.
        canvas.drawRect(new RectF(new Rect(0, 0, origin.getWidth(), gradientYHeight)), paint);
        paint.setShader(rightShader); // |right-gradient|
        canvas.drawRect(new RectF(new Rect(origin.getWidth(), 0, origin.getWidth()-gradientXWidth, origin.getHeight())), paint);
        paint.setShader(bottomShader); // bottom gradient
        canvas.drawRect(new RectF(new Rect(0, origin.getHeight()-gradientYHeight, origin.getWidth(), origin.getHeight())), paint);

        return canvasBitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VignetteTransformation && ((VignetteTransformation) o).alpha == alpha;
    }

    @Override
    public int hashCode() {
        return 1307247465 + alpha;
    }
}
