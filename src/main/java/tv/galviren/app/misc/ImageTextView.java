/*
 * A text view turns each [img src=name/] marker in its text into an inline image. It uses the
 * drawable resource of that name, drawn as a square sized by update_icon_size. It rebuilds the
 * spans on every setText call and always stores the text as SPANNABLE.
 */
package tv.galviren.app.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.tv.galviren.tvapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.text.VerticallyCenteredImageSpan;

public class ImageTextView extends AppCompatTextView {
    public static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Replaces each [img src=name/] marker with the drawable of that name
    @Override
    public void setText(CharSequence text, BufferType type) {
        Context c = getContext();
        Spannable spannable = spannableFactory.newSpannable(text);

        // The \Q...\E quoting makes the brackets literal; the name is letters, digits or
        // underscores up to "/]", so "Go [img src=ic_ok/]" captures ic_ok.
        final Pattern p = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        final Matcher m = p.matcher(spannable);

        while (m.find()) {
            // Image spans lying wholly inside the marker are removed as they are checked; the
            // first one reaching outside stops the loop and blocks a new span.
            ImageSpan[] spans = spannable.getSpans(m.start(), m.end(), ImageSpan.class);

            boolean free = true;
            for (ImageSpan span : spans) {
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);
                if (spanStart < m.start() || spanEnd > m.end()) {
                    free = false;
                    break;
                }
                else { spannable.removeSpan(span); }
            }

            String capture = spannable.subSequence(m.start(1), m.end(1)).toString().trim();

            // getIdentifier returns 0 when the package has no drawable of that name.
            int resource = c.getResources().getIdentifier(capture, "drawable", c.getPackageName());
            // An unknown name leaves its marker as plain text.
            if (resource == 0) {
                continue;
            }

            Resources resources = c.getResources();
            Resources.Theme theme = c.getTheme();
            Drawable d = ResourcesCompat.getDrawable(resources, resource, theme);

            // The dimension in pixels is truncated to an int, giving a square icon.
            int iconSize = (int)c.getResources().getDimension(R.dimen.update_icon_size);
            d.setBounds(0, 0, iconSize, iconSize);

            if (free) {
                ImageSpan span = new VerticallyCenteredImageSpan(d, ImageSpan.ALIGN_BASELINE);
                // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the marker is
                // not covered by the image.
                spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The type argument passed in is ignored.
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
