/*
 * Glide transformation that turns a channel logo into a tile. It optionally trims a border, scales
 * the logo to a fixed 98 px height, and centres it over the channel_logo_base drawable, returning
 * a bitmap the size of that drawable. Cache identity depends only on the crop flag: the disk cache
 * key is the class ID plus one byte for it, and equals and hashCode compare only that flag.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tv.galviren.tvapp.R;

import common.android.core.api.ApiClient;

import app.update.ScreenMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ChannelLogoTransformation extends BitmapTransformation {
    public static final byte[] ID = "tv.galviren.app.glide.ChannelLogoTransformation".getBytes(StandardCharsets.UTF_8);
    public final ScreenMetrics densityConverter;
    public final boolean cropEdges;

    public ChannelLogoTransformation(final int boxWidth, final int boxHeight, final boolean cropEdges, final ScreenMetrics densityConverter) {
        this.cropEdges = cropEdges;
        this.densityConverter = densityConverter;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // One byte, 1 or 0, keeps cropped and uncropped results apart in Glide's disk cache.
        messageDigest.update((byte) (cropEdges ? 1 : 0));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (cropEdges) {
            // Trims 10 dp in total from each dimension, half from each edge: where 10 dp is 20 px,
            // a 200×120 logo becomes 180×100 taken from (10,10). A logo no larger than the offset
            // makes createBitmap throw IllegalArgumentException.
            final int offset = this.densityConverter.dpToPx(10.0F);
            final int horizontal = offset / 2;
            final int vertical = offset / 2;
            toTransform = Bitmap.createBitmap(toTransform, horizontal, vertical,
                toTransform.getWidth() - offset, toTransform.getHeight() - offset);
        }

        final float originalWidth = toTransform.getWidth();
        final float originalHeight = toTransform.getHeight();

        final float originalAspectRatio = originalWidth / originalHeight;

        int targetWidth = 183;
        int targetHeight = 98;

        float targetAspectRatio = (float) targetWidth / targetHeight;
        // Dividing by 1 leaves the target ratio, 183/98 ≈ 1.87, which is above 1, so the first
        // branch below is always taken.
        float aspectRatioDistance = targetAspectRatio / 1.f;

        int scaledWidth;
        int scaledHeight;

        if (aspectRatioDistance > 1) {
            // The height is fixed at 98 px and the width follows the logo's own ratio, with no cap
            // at 183: a 180×100 logo (ratio 1.8) becomes 176×98.
            scaledWidth = (int) (targetHeight * originalAspectRatio);
            scaledHeight = targetHeight;
        } else {
            scaledWidth = targetWidth;
            scaledHeight = (int) (targetWidth / originalAspectRatio);
        }

        Bitmap scaledLogo = Bitmap.createScaledBitmap(toTransform, scaledWidth, scaledHeight, true);

        // The background is loaded through the application context held by ApiClient, and its
        // intrinsic size sets the output bitmap's size.
        Drawable drawableBackground = ApiClient.appContext.getResources().getDrawable(R.drawable.channel_logo_base, null);
        Bitmap dstBitmap = Bitmap.createBitmap(drawableBackground.getIntrinsicWidth(), drawableBackground.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Drawable logoDrawable = new BitmapDrawable(ApiClient.appContext.getResources(), scaledLogo);
        Drawable[] drawables = new Drawable[] {drawableBackground, logoDrawable};
        LayerDrawable combinedLayers = new LayerDrawable(drawables);

        int insetLeft;
        int insetTop;

        // Equal insets on opposite sides centre the logo: a 200×120 base with a 176×98 logo gives
        // 12 px left and right and 11 px top and bottom.
        insetLeft = (drawableBackground.getIntrinsicWidth() / 2) - (scaledLogo.getWidth() / 2);
        insetTop = (drawableBackground.getIntrinsicHeight() / 2) - (scaledLogo.getHeight() / 2);
        int insetRight = insetLeft;
        int insetBottom = insetTop;

        combinedLayers.setLayerInset(1, insetLeft, insetTop, insetRight, insetBottom);

        Canvas canvas = new Canvas(dstBitmap);
        // The layer bounds match the output bitmap, so the background fills it and layer 1, the
        // logo, is drawn inside its insets.
        combinedLayers.setBounds(0, 0, drawableBackground.getIntrinsicWidth(), drawableBackground.getIntrinsicHeight());
        combinedLayers.draw(canvas);


        return dstBitmap;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ChannelLogoTransformation && ((ChannelLogoTransformation) o).cropEdges == cropEdges;
    }

    @Override
    public int hashCode() {
        return -635896076 + (cropEdges ? 1 : 0);
    }
}
