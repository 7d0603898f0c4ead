/*
 * Hides the player controls unless playback is paused, and cancels any pending
 * hideControlsRunnable on handler. hideDelaySeconds goes back to 5 in both cases.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerHideControlsTask implements Runnable {
    public final PlayerActivity playerActivity;

    public PlayerHideControlsTask(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        if (!playerActivity.playbackState.equals("paused")) {
            playerActivity.views.controlsLayout.setVisibility(View.GONE);

            if (playerActivity.hideControlsRunnable != null)
                playerActivity.handler.removeCallbacks(playerActivity.hideControlsRunnable);
        }

        playerActivity.hideDelaySeconds = 5;
    }
}
