/*
 * Runnable that sets the player's hint icon to the list drawable; because it changes a view, it
 * must run on the UI thread.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerIconImageUpdater implements Runnable {
    public final PlayerActivity activity;

    public PlayerIconImageUpdater(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.views.hintIconImage.setImageResource(R.drawable.player_hint_list);
    }
}
