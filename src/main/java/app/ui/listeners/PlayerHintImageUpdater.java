/*
 * Runnable that sets the player's hint image to the OK hint drawable; because it changes a view,
 * it must run on the UI thread.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerHintImageUpdater implements Runnable {
    public final PlayerActivity activity;

    public PlayerHintImageUpdater(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.views.hintImage.setImageResource(R.drawable.player_hint_ok);
    }
}
