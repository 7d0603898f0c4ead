/*
 * Applies each animated color frame to the background of the player's side list panel. The
 * animator must produce Integer values, for example through ofArgb, or the cast fails.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerBackgroundAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PlayerActivity activity;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        this.activity.views.sideListPanel.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
    
    public PlayerBackgroundAnimator(final PlayerActivity activity) {
        this.activity = activity;
    }
}
