package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;


import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerExitRunnable implements Runnable {
    public final PlayerActivity activity;
    public final AlertDialog dialog;

    public PlayerExitRunnable(PlayerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Acts only while the dialog is still showing, so running again after dismissal does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
            // Pending sleep checks are removed before finish, so the sleep-check runnable cannot
            // fire on a finished activity.
            activity.sleepCheckHandler.removeCallbacks(activity.sleepCheckRunnable);
            activity.finish();
        }
    }
}
