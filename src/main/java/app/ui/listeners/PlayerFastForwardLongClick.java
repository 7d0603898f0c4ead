/*
 * Long-click listener that first confirms any pending seek. It then stores a new Handler and a
 * PlayerFastForwardTask on the activity and posts the task to run after one second.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Schedules the fast-forward task one second after a long click.
 */
public final class PlayerFastForwardLongClick implements View.OnLongClickListener {
    public final PlayerActivity activity;

    public PlayerFastForwardLongClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.confirmSeek();
        // A Handler built with no looper binds to the calling thread's looper, which here is the
        // UI thread that handles the click.
        activity.forwardScanHandler = new Handler();
        activity.scanRunnable = new PlayerFastForwardTask(activity);
        activity.forwardScanHandler.postDelayed(activity.scanRunnable, TimeUnit.SECONDS.toMillis(1));
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
