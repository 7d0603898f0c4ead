package app.ui.listeners;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

/**
 * Updates the resume entry for the current stream and saves the position, then reposts
 * resumeSaveRunnable to run after one second.
 */
public final class PlaybackTickRunnable implements Runnable {
    public final PlayerActivity activity;

    public PlaybackTickRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        activity.resumeDb.remove(activity.streamId, Config.platform);
        activity.saveResumePosition();
        this.activity.resumeSaveHandler.postDelayed(this.activity.resumeSaveRunnable, TimeUnit.SECONDS.toMillis(1L));
    }
}
