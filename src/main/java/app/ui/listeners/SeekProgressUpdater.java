package app.ui.listeners;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

/**
 * Sets the seek bar from the player's duration and position, then reposts progressRunnable to run
 * again after one second.
 */
public final class SeekProgressUpdater implements Runnable {
    public final PlayerActivity activity;

    public SeekProgressUpdater(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        SimpleExoPlayer player = activity.player;
        long position = 0;
        long duration = player == null ? 0 : player.getDuration();
        if (player != null) {
            position = player.getCurrentPosition();
        }
        // The UI changes only while the position is below the duration. A null player gives 0 for both, so nothing
        // changes, but the repost still happens. Values are divided by 1000 and truncated, so
        // 90500 becomes 90.
        if (position < duration) {
            activity.views.seekBar.setMax((int) (duration / 1000));
            // While isSeeking, progress and the position label are left alone so the user's drag
            // is not overwritten.
            if (!activity.isSeeking) {
                activity.views.seekBar.setProgress((int) (position / 1000));
                activity.views.positionText.setText(Config.formatDuration((int) (position / 1000)));
            }
            activity.views.durationText.setText(Config.formatDuration((int) (duration / 1000)));
        }
        this.activity.progressHandler.postDelayed(this.activity.progressRunnable, TimeUnit.SECONDS.toMillis(1L));
    }
}
