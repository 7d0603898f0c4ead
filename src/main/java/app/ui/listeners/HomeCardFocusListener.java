package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.HomeActivity;

/**
 * Restyles the home card image on focus change. The view passed in is ignored, and views.seriesButton
 * is always the one updated.
 */
public final class HomeCardFocusListener implements View.OnFocusChangeListener {
    public final HomeActivity homeActivity;
    public final ScreenMetrics dpConverter;
    public final Drawable focusedDrawable;
    public final Drawable unfocusedDrawable;

    public HomeCardFocusListener(HomeActivity activity, ScreenMetrics converter, Drawable focusedIcon, Drawable unfocusedIcon) {
        homeActivity = activity;
        dpConverter = converter;
        focusedDrawable = focusedIcon;
        unfocusedDrawable = unfocusedIcon;
    }

    @Override
    public void onFocusChange(View itemView, boolean focused) {
        int spacing;
        // The cast needs seriesButton's parent to be a LinearLayout. Any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) homeActivity.views.seriesButton.getLayoutParams();

        // Focused padding is 5 dp and unfocused is 30 dp, so focus gives the drawable 50 dp more
        // per axis: (30 - 5) x 2.
        if (focused) {
            spacing = dpConverter.dpToPx(5f);
            homeActivity.views.seriesButton.setImageDrawable(focusedDrawable);
        } else {
            spacing = dpConverter.dpToPx(30f);
            homeActivity.views.seriesButton.setImageDrawable(unfocusedDrawable);
        }

        homeActivity.views.seriesButton.setPadding(spacing, spacing, spacing, spacing);
        // Re-applies the same params object fetched above; it is not modified here.
        homeActivity.views.seriesButton.setLayoutParams(layoutParams);
    }
}
