/*
 * Switches the home screen settings button between a hover drawable and a normal drawable as focus
 * changes, and narrows its padding while focused so the icon has more room. It always acts on
 * activity.views.settingsButton rather than on the view passed to onFocusChange, so the listener
 * can sit on any view whose focus should drive that button.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.HomeActivity;

public final class HomeFocusImageChanger implements View.OnFocusChangeListener {
    public final Drawable hoverDrawable;
    public final Drawable normalDrawable;
    public final ScreenMetrics dpConverter;
    public final HomeActivity activity;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.activity.views.settingsButton.getLayoutParams();
        int padding;
        if (hasFocus) {
            // Focused uses 20 dp on every side and unfocused uses 40 dp, so a same-sized button
            // gives its drawable 40 dp more width and height when focused.
            padding = this.dpConverter.dpToPx(20.0f);
            this.activity.views.settingsButton.setImageDrawable(this.hoverDrawable);
        }
        else {
            padding = this.dpConverter.dpToPx(40.0f);
            this.activity.views.settingsButton.setImageDrawable(this.normalDrawable);
        }
        this.activity.views.settingsButton.setPadding(padding, padding, padding, padding);
        // The params are not changed, and setting them back only triggers a relayout for the new
        // padding.
        this.activity.views.settingsButton.setLayoutParams(layoutParams);
    }
    
    public HomeFocusImageChanger(final HomeActivity activity, final ScreenMetrics dpConverter, final Drawable hoverDrawable, final Drawable normalDrawable) {
        this.activity = activity;
        this.dpConverter = dpConverter;
        this.hoverDrawable = hoverDrawable;
        this.normalDrawable = normalDrawable;
    }
}
