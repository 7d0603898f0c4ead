/*
 * When a MediaPlayer completes, starts the stored intent from the splash activity and then
 * finishes the splash activity, so pressing back does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaPlayer;

import tv.galviren.app.activities.tv.SplashActivity;

public final class LaunchIntentOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;
    public final Intent intent;

    public LaunchIntentOnCompletionListener(SplashActivity splashActivity, Intent intent) {
        this.activity = splashActivity;
        this.intent = intent;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.startActivity(this.intent);
        activity.finish();
    }
}
