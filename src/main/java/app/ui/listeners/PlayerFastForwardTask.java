/*
 * Self-repeating runnable that marks the player as seeking, shows the fast-forward label and seeks
 * one minute ahead. It then posts itself on uiHandler to run again a second later. It keeps going
 * until it is removed from uiHandler.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;

public class PlayerFastForwardTask implements Runnable {
    public final PlayerActivity playerActivity;

    public PlayerFastForwardTask(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        playerActivity.isSeeking = true;

        playerActivity.views.fastForwardLabel.setText(
                playerActivity.getString(R.string.fast_forward_active));
        playerActivity.views.fastForwardLabel.setVisibility(View.VISIBLE);
        playerActivity.seekForward(TimeUnit.MINUTES.toMillis(1), true);
        playerActivity.uiHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
    }
}
