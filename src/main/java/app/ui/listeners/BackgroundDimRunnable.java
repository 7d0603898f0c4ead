/*
 * When run, builds and starts a 500 ms colour animation from the dimmed player background colour
 * to the normal one. Each frame goes to a new PlayerBackgroundAnimator bound to the same activity.
 */
package app.ui.listeners;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.core.content.res.ResourcesCompat;

import com.tv.galviren.tvapp.R;


import tv.galviren.app.activities.tv.PlayerActivity;

public final class BackgroundDimRunnable implements Runnable {
    public final PlayerActivity activity;

    public BackgroundDimRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        // ArgbEvaluator blends alpha, red, green and blue separately, so each frame is an ARGB int
        // between the two theme-resolved colours.
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(),
                ResourcesCompat.getColor(activity.getResources(), R.color.player_alpha_bg_dimmed, activity.getTheme()),
                ResourcesCompat.getColor(activity.getResources(), R.color.player_alpha_bg, activity.getTheme()));
        ofObject.setDuration(500L);
        ofObject.addUpdateListener(new PlayerBackgroundAnimator(activity));
        ofObject.start();
    }
}
