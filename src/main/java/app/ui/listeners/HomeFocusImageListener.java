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
    public final ScreenMetrics formViews;
    public final Drawable highlightDrawable;
    public final Drawable normalDrawable;

    public HomeFocusImageListener(HomeActivity homeActivity, ScreenMetrics formResizer,
                                  Drawable drawable, Drawable drawable2) {
        this.activity = homeActivity;
        this.formViews = formResizer;
        this.highlightDrawable = drawable;
        this.normalDrawable = drawable2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        HomeActivity activity = this.activity;
        ScreenMetrics formViews = this.formViews;
        Drawable highlightDrawable = this.highlightDrawable;
        Drawable normalDrawable = this.normalDrawable;
        // The cast needs moviesButton's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.views.moviesButton.getLayoutParams();
        int dpToPx = 0;
        if (z) {
            // Padding is 17 dp when focused and 37 dp when not, so focus gives the drawable 20 dp
            // more room on each side.
            dpToPx = formViews.dpToPx(17.0F);
            activity.views.moviesButton.setImageDrawable(highlightDrawable);
        } else {
            dpToPx = formViews.dpToPx(37.0F);
            activity.views.moviesButton.setImageDrawable(normalDrawable);
        }
        activity.views.moviesButton.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        // Setting the same params again requests a relayout.
        activity.views.moviesButton.setLayoutParams(layoutParams);
    }
}
