package app.ui.listeners;

import java.util.Objects;

import c.b.c.g_2;
import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerExitRunnable implements Runnable {
    public final PlayerActivity activity;
    public final g_2 dialog;

    public PlayerExitRunnable(PlayerActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        g_2 alertDialog = this.dialog;
        Objects.requireNonNull(activity);
        // Acts only while the dialog is still showing, so running again after dismissal does
        // nothing.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            // Pending refresh callbacks are removed before finish, so the refresh runnable cannot
            // fire on a finished activity.
            activity.refreshHandler.removeCallbacks(activity.refreshRunnable);
            activity.finish();
        }
    }
}
