/*
 * Swaps a search button's icon between the hover and normal vector drawables as focus changes.
 * Each change builds a fresh drawable from resources, using the activity's theme.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageButton;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.ContentActivity;

public final class ContentSearchFocusListener implements View.OnFocusChangeListener {
    public final ContentActivity contentActivity;

    public ContentSearchFocusListener(ContentActivity activity) {
        contentActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view handed in must be an ImageButton; any other view makes the cast below throw
        // ClassCastException.
        VectorDrawableCompat icon = hasFocus ?
                VectorDrawableCompat.create(contentActivity.getResources(), R.drawable.btn_search_hover, contentActivity.getTheme()) :
                VectorDrawableCompat.create(contentActivity.getResources(), R.drawable.btn_search, contentActivity.getTheme());

        ((ImageButton) view).setImageDrawable(icon);
    }
}
