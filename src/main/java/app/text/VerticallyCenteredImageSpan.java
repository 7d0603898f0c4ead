/*
 * ImageSpan that makes the line as tall as its drawable by rewriting the font metrics, then draws
 * the drawable shifted by half the font descent. getSize stores the descent and extra height in
 * fields that later calls reuse, and draw and getSize share one drawable through a weakly held
 * cache.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class VerticallyCenteredImageSpan extends ImageSpan {
    public WeakReference<Drawable> cachedDrawable;
    public int descentOffset = 0;
    public int extraHeight = 0;

    public VerticallyCenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public final Drawable loadDrawable() {
        // Keeps getDrawable()'s result weakly and calls getDrawable() again only after the cached
        // drawable has been collected.
        Drawable result = cachedDrawable != null ? cachedDrawable.get() : null;

        if (result == null) {
            result = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(result);
        }

        return result;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = loadDrawable();
        canvas.save();
        int transY = bottom - drawable.getBounds().bottom;
        // Subtracts half the descent minus 8: a descent of 10 gives 5 − 8 = −3, moving the image 3
        // px down, while a descent of 18 or more moves it up.
        transY -= (paint.getFontMetricsInt().descent / 2 - 8);
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = loadDrawable();
        Rect bounds = drawable.getBounds();
        if (fontMetricsInt != null) {
            int bDiff = bounds.bottom - (fontMetricsInt.descent - fontMetricsInt.ascent);
            // Offsets are updated only when the image is at least as tall as the text; otherwise
            // values from an earlier call, or 0, are reused.
            if (bDiff >= 0) {
                descentOffset = fontMetricsInt.descent;
                extraHeight = bDiff;
            }
            // With ascent −20, descent 5 and a 40 px image, extra is 15, descent becomes 5 + 7 =
            // 12 and top and ascent become −28, so the line is 40 px tall.
            fontMetricsInt.descent = descentOffset + (extraHeight / 2);
            fontMetricsInt.bottom = fontMetricsInt.descent;
            fontMetricsInt.top = fontMetricsInt.ascent = -bounds.bottom + fontMetricsInt.descent;
        }
        // The span's width is the drawable's right bound.
        return bounds.right;
    }

}
