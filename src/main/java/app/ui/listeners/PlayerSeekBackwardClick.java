/*
 * Each click seeks the player back ten seconds (10000 ms), clamped at zero by seekBackward, and
 * shows the controls overlay.
 */
package app.ui.listeners;

import android.view.View;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerSeekBackwardClick implements View.OnClickListener {
    public final PlayerActivity activity;

    @Override
    public final void onClick(final View view) {
        this.activity.seekBackward(TimeUnit.SECONDS.toMillis(10L), true);
    }
    
    public PlayerSeekBackwardClick(final PlayerActivity activity) {
        this.activity = activity;
    }
}
