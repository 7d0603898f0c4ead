/*
 * Dialog dismiss listener that moves focus back to the player's channel title, so remote
 * navigation resumes from a known view after a dialog closes.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerDismissFocusListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;

    public PlayerDismissFocusListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.views.channelTitle.requestFocus();
    }
}
