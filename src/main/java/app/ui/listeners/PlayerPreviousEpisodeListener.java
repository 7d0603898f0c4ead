/*
 * On click, starts PlayerNextEpisodeTask backward on a new thread when the current episode is
 * above 1. On episode 1 the click does nothing.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerPreviousEpisodeListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerPreviousEpisodeListener(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (playerActivity.currentEpisode > 1) {
            new Thread(new PlayerNextEpisodeTask(playerActivity, false)).start();
        }
    }
}
