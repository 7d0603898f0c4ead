/*
 * Resizes and reskins the sort image button on the content screen as focus moves on or off it. The
 * button must sit in a LinearLayout, because its layout params are cast to
 * LinearLayout.LayoutParams. The height stays fixed while the width and the vector icon switch
 * between a hover state and a normal state.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tv.galviren.tvapp.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import tv.galviren.app.activities.tv.ContentActivity;

public final class ContentSortFocusListener implements View.OnFocusChangeListener {
    public final ContentActivity activity;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final ImageButton imageButton = (ImageButton)view;
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageButton.getLayoutParams();
        // Height is set to 20 dp on every change, so only the width differs between the two
        // states.
        layoutParams.height = this.activity.screenMetrics.dpToPx(20.0f);
        VectorDrawableCompat drawable;
        if (hasFocus) {
            drawable = VectorDrawableCompat.create(this.activity.getResources(), R.drawable.btn_sort_hover, this.activity.getTheme());
            // Focused gives 41 dp of width with the hover icon, and unfocused goes back to 29 dp
            // with the plain icon.
            layoutParams.width = this.activity.screenMetrics.dpToPx(41.0f);
        }
        else {
            drawable = VectorDrawableCompat.create(this.activity.getResources(), R.drawable.btn_sort, this.activity.getTheme());
            layoutParams.width = this.activity.screenMetrics.dpToPx(29.0f);
        }
        imageButton.setImageDrawable(drawable);
        // Setting the params again makes the view re-measure, so the new width takes effect.
        imageButton.setLayoutParams(layoutParams);
    }
    
    public ContentSortFocusListener(final ContentActivity activity) {
        this.activity = activity;
    }
}
