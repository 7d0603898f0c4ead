/*
 * Focus listener for the search button that swaps its vector icon, using the hover drawable while
 * the button is focused and the normal drawable otherwise, each resolved against the activity's
 * theme.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.tv.galviren.tvapp.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import tv.galviren.app.activities.tv.ContentActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final ContentActivity activity;

    public SearchFocusListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        VectorDrawableCompat drawable;
        if (isFocused) {
            // The view is cast to ImageButton below, so this listener must only be attached to an
            // ImageButton.
            drawable = VectorDrawableCompat.create(activity.getResources(), R.drawable.btn_search_hover, activity.getTheme());
        } else {
            drawable = VectorDrawableCompat.create(activity.getResources(), R.drawable.btn_search, activity.getTheme());
        }
        ((ImageButton) view).setImageDrawable(drawable);
    }
}
