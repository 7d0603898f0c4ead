/*
 * On click, runs PlayerNextEpisodeTask forward on a new thread. That task waits on a synchronous
 * network request, so it must not run on the UI thread.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerNextEpisodeListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerNextEpisodeListener(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        new Thread(new PlayerNextEpisodeTask(playerActivity, true)).start();
    }
}
