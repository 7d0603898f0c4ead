package app.ui.listeners;

import android.content.DialogInterface;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * On dismiss, focus returns to the channel title so the remote has a starting view.
 */
public final class PlayerDismissRestoreListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;

    public PlayerDismissRestoreListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.views.channelTitle.requestFocus();
    }
}
