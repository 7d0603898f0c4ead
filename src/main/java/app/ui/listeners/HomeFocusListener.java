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
    public final ScreenMetrics formViews;
    public final Drawable highlightDrawable;
    public final Drawable normalDrawable;

    public HomeFocusListener(HomeActivity homeActivity, ScreenMetrics formResizer,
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
        // The cast needs tvButton's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.views.tvButton.getLayoutParams();
        int dpToPx = 0;
        if (z) {
            dpToPx = formViews.dpToPx(0.0F);
            // nextInt throws if tips is empty; otherwise the index falls in 0..length-1.
            activity.views.tipsView.setText(activity.tips[StorageUtil.random.nextInt(activity.tips.length)]);
            activity.views.tipsView.setVisibility(View.VISIBLE);
            activity.views.tvButton.setImageDrawable(highlightDrawable);
        } else {
            dpToPx = formViews.dpToPx(7.5F);
            activity.views.tvButton.setImageDrawable(normalDrawable);
            activity.views.tipsView.setVisibility(View.GONE);
        }
        // Focused gets no padding and unfocused gets 7.5 dp on every side, so the drawable gets
        // more room when focused.
        activity.views.tvButton.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        // Setting the same params again requests a relayout.
        activity.views.tvButton.setLayoutParams(layoutParams);
    }
}
