/*
 * Copies each animation frame's value onto the player's controls overlay as its background colour,
 * so the overlay follows whatever animator this listener is attached to.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayerActivity activity;

    public BackgroundColorUpdateListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that produces Integer values, as an ArgbEvaluator animator
        // does.
        this.activity.views.controlsOverlay.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
