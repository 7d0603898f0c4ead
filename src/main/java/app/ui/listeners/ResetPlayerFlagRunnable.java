/*
 * When run, sets the player's backPressed flag back to false and changes nothing else.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class ResetPlayerFlagRunnable implements Runnable {
    public final PlayerActivity activity;

    public ResetPlayerFlagRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        this.activity.backPressed = false;
    }
}
