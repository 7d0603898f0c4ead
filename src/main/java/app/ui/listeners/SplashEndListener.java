/*
 * Animation listener that, when the splash animation ends, hides the splash image, starts the
 * supplied intent and finishes the splash activity so Back does not return to it.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import tv.galviren.app.activities.tv.SplashActivity;

public class SplashEndListener extends AnimatorListenerAdapter {
    public final SplashActivity activity;
    public final Intent intent;

    public SplashEndListener(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.imageView.setVisibility(View.GONE);
        activity.startActivity(intent);
        activity.finish();
    }
}
