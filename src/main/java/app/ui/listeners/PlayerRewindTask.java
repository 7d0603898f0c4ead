/*
 * Self-repeating runnable that marks the player as seeking, shows the label with its fast-forward
 * text and seeks one minute back. It reposts itself on uiHandler every second until it is removed
 * from it.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;

public class PlayerRewindTask implements Runnable {
    public final PlayerActivity playerActivity;

    public PlayerRewindTask(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        playerActivity.isSeeking = true;

        playerActivity.views.fastForwardLabel.setText(
                playerActivity.getString(R.string.fast_forward_active));
        playerActivity.views.fastForwardLabel.setVisibility(View.VISIBLE);
        playerActivity.seekBackward(TimeUnit.MINUTES.toMillis(1), true);
        playerActivity.uiHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
    }
}
