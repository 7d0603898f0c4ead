/*
 * Starts a hold-to-scan rewind on long click. Any running scan is ended through confirmSeek, then
 * a PlayerRewindTask is posted one second later on a fresh handler.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerRewindLongClick implements View.OnLongClickListener {
    public final PlayerActivity activity;

    @Override
    public final boolean onLongClick(final View v) {
        this.activity.confirmSeek();
        this.activity.rewindScanHandler = new Handler();
        // The task is also stored in scanRunnable, so confirmSeek can later remove it.
        this.activity.rewindScanHandler.postDelayed(this.activity.scanRunnable = new PlayerRewindTask(this.activity), TimeUnit.SECONDS.toMillis(1L));
        return false;
    }
    
    public PlayerRewindLongClick(final PlayerActivity activity) {
        this.activity = activity;
    }
}
