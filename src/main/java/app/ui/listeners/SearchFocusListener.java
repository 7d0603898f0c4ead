package app.ui.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.tv.galviren.tvapp.R;

import c.w.a.a.g_2;
import tv.galviren.app.activities.tv.ContentActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final ContentActivity activity;

    public SearchFocusListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        ContentActivity activity = this.activity;
        // The icon switches to its hover version on focus and back on blur, resolved with the
        // activity theme.
        g_2 drawable;
        if (isFocused) {
            drawable = g_2.a(activity.getResources(), R.drawable.btn_search_hover, activity.getTheme());
        } else {
            drawable = g_2.a(activity.getResources(), R.drawable.btn_search, activity.getTheme());
        }
        ((ImageButton) view).setImageDrawable(drawable);
    }
}
