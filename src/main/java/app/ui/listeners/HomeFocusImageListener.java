/*
 * Focus handler for the home movies button. On focus it uses the highlight drawable with 17 dp
 * padding on every side; on losing focus, the normal drawable with 37 dp.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.update.ScreenMetrics;

import tv.galviren.app.activities.tv.HomeActivity;

/**
 * Same pattern as HomeFocusListener, applied to moviesButton and without tips.
 */
public final class HomeFocusImageListener implements View.OnFocusChangeListener {
    public final HomeActivity activity;
    public final ScreenMetrics screenMetrics;
    public final Drawable highlightDrawable;
    public final Drawable normalDrawable;

    public HomeFocusImageListener(HomeActivity activity, ScreenMetrics screenMetrics,
                                  Drawable highlightDrawable, Drawable normalDrawable) {
        this.activity = activity;
        this.screenMetrics = screenMetrics;
        this.highlightDrawable = highlightDrawable;
        this.normalDrawable = normalDrawable;
    }

    /**
     * The view argument is not read; every change goes to activity.views.moviesButton whichever
     * view this is attached to.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast needs moviesButton's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.views.moviesButton.getLayoutParams();
        // The starting 0 is always replaced by one of the two branches below.
        int padding = 0;
        if (hasFocus) {
            // The focused state has 20 dp less padding per side than the unfocused state's 37 dp.
            padding = screenMetrics.dpToPx(17.0F);
            activity.views.moviesButton.setImageDrawable(highlightDrawable);
        } else {
            padding = screenMetrics.dpToPx(37.0F);
            activity.views.moviesButton.setImageDrawable(normalDrawable);
        }
        // The same value is used for left, top, right and bottom.
        activity.views.moviesButton.setPadding(padding, padding, padding, padding);
        // Setting the unchanged params back calls requestLayout on the button, so the new padding
        // is laid out.
        activity.views.moviesButton.setLayoutParams(layoutParams);
    }
}
