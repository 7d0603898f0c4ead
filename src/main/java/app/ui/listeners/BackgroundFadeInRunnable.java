/*
 * When run, animates the controls overlay background over 500 ms from the normal player background
 * colour to the dimmed one. BackgroundColorUpdateListener applies each frame, and the colour pair
 * is the reverse of BackgroundDimRunnable's.
 */
package app.ui.listeners;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.core.content.res.ResourcesCompat;

import com.tv.galviren.tvapp.R;


import tv.galviren.app.activities.tv.PlayerActivity;

public final class BackgroundFadeInRunnable implements Runnable {
    public final PlayerActivity activity;

    public BackgroundFadeInRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        // Both colours are resolved against the activity's current theme, so theme-specific values
        // of these resources are used.
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(),
                ResourcesCompat.getColor(activity.getResources(), R.color.player_alpha_bg, activity.getTheme()),
                ResourcesCompat.getColor(activity.getResources(), R.color.player_alpha_bg_dimmed, activity.getTheme()));
        ofObject.setDuration(500L);
        ofObject.addUpdateListener(new BackgroundColorUpdateListener(activity));
        ofObject.start();
    }
}
