/*
 * Focus handler for the home TV button. Focused: 0 dp padding, highlight drawable and a tip picked
 * through the shared StorageUtil.random. Unfocused: 7.5 dp padding, normal drawable and tipsView
 * hidden.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.update.ScreenMetrics;
import app.update.StorageUtil;

import tv.galviren.app.activities.tv.HomeActivity;

/**
 * Swaps the TV tile image between the highlighted and normal drawables on focus, and shows a random
 * tip only while focused.
 */
public final class HomeFocusListener implements View.OnFocusChangeListener {
    public final HomeActivity activity;
    public final ScreenMetrics screenMetrics;
    public final Drawable highlightDrawable;
    public final Drawable normalDrawable;

    public HomeFocusListener(HomeActivity activity, ScreenMetrics screenMetrics,
                             Drawable highlightDrawable, Drawable normalDrawable) {
        this.activity = activity;
        this.screenMetrics = screenMetrics;
        this.highlightDrawable = highlightDrawable;
        this.normalDrawable = normalDrawable;
    }

    /**
     * The view argument is ignored; tvButton and tipsView on the activity are always the ones
     * changed.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast needs tvButton's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.views.tvButton.getLayoutParams();
        int padding = 0;
        if (hasFocus) {
            // Zero dp when focused against 7.5 dp when not, so the focused image gets the full
            // button area.
            padding = screenMetrics.dpToPx(0.0F);
            // nextInt(length) gives 0 to length minus 1, always a valid index; a new tip is drawn
            // on each focus gain, and an empty tips array makes nextInt throw
            // IllegalArgumentException.
            activity.views.tipsView.setText(activity.tips[StorageUtil.random.nextInt(activity.tips.length)]);
            activity.views.tipsView.setVisibility(View.VISIBLE);
            activity.views.tvButton.setImageDrawable(highlightDrawable);
        } else {
            padding = screenMetrics.dpToPx(7.5F);
            activity.views.tvButton.setImageDrawable(normalDrawable);
            // GONE hides the tip and frees its space; its text stays until the next focus gain
            // replaces it.
            activity.views.tipsView.setVisibility(View.GONE);
        }
        activity.views.tvButton.setPadding(padding, padding, padding, padding);
        // Reassigning the same params requests a layout pass, so the padding change takes effect.
        activity.views.tvButton.setLayoutParams(layoutParams);
    }
}
