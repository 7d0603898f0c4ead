/*
 * Periodic sleep check for the player. Each run schedules the activity's sleep check runnable
 * again five minutes later, then measures the time since sleepClockStart. After three hours or
 * more it shows a non-cancelable dialog whose CANCEL button is handled by TimestampDialogListener.
 * It then posts PlayerExitRunnable with that dialog ten seconds later.
 */
package app.ui.listeners;

import android.os.Handler;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;

import app.update.StorageUtil;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

public final class PlayerSleepAlertRunnable implements Runnable {
    public final PlayerActivity activity;

    @Override
    public final void run() {
        // Rescheduling comes first so the check keeps repeating even when the parsing below
        // throws.
        this.activity.sleepCheckHandler.postDelayed(this.activity.sleepCheckRunnable, 300000L);
        // The current time is formatted and then parsed back with the same format, so both times
        // keep only the fields that format holds.
        final String currentTime = this.activity.dateFormat.format(new Date());
        try {
            final Date clockStart = this.activity.dateFormat.parse(this.activity.sleepClockStart);
            final Date now = this.activity.dateFormat.parse(currentTime);
            long elapsed = now.getTime() - clockStart.getTime();
            // The elapsed time wraps past midnight
            if (elapsed < 0L) {
                // Example: a start of 22:30 and a current time of 01:15 give (24:00 − 22:30) +
                // (01:15 − 00:00) = 2 h 45 min, which gives 2 hours and no alert.
                elapsed = this.activity.dateFormat.parse("24:00").getTime() - clockStart.getTime() + (now.getTime() - this.activity.dateFormat.parse("00:00").getTime());
            }
            // Whole days are removed, so the remainder is under 24 hours before it is converted to
            // hours.
            final long elapsedInDay = elapsed - (int)(elapsed / 86400000L) * 86400000;
            final int elapsedHours = (int)(elapsedInDay / 3600000L);
            if (elapsedHours >= 3) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Sleep").setMessage(Config.baseUserAgent + " going to sleep. Press CANCEL to continue.").setCancelable(false).setCancelable(false).setNegativeButton("CANCEL", new TimestampDialogListener(this.activity));
                final AlertDialog sleepDialog = builder.create();
                sleepDialog.show();
                new Handler().postDelayed(new PlayerExitRunnable(this.activity, sleepDialog), TimeUnit.SECONDS.toMillis(10L));
            }
        }
        catch (ParseException ex) {
            // A parse failure only logs and shows no dialog.
            StorageUtil.appendLog(new StringBuilder("PlayerActivity Sleep Alert -").append(ex.toString()).toString());
        }
    }
    
    public PlayerSleepAlertRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }
}
