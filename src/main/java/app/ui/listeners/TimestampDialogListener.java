package app.ui.listeners;

import android.content.DialogInterface;

import java.util.Date;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Dialog button handler that stores the current time, formatted with the player's dateFormat, in
 * sleepClockStart, then cancels the dialog.
 */
public final class TimestampDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public TimestampDialogListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.sleepClockStart = activity.dateFormat.format(new Date());
        dialogInterface.cancel();
    }
}
