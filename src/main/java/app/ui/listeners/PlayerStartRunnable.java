package app.ui.listeners;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Starts playback of the stream and sets the reload flag.
 */
public final class PlayerStartRunnable implements Runnable {
    public final PlayerActivity activity;

    public PlayerStartRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Playback starts before needsReload is set; startPlayback always gets false as its second
        // argument here.
        activity.startPlayback(activity.streamUrl, false);
        activity.needsReload = true;
    }
}
