package app.ui.listeners;

import android.os.Handler;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.update.StorageUtil;
import c.b.c.g_2;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

public final class PlayerSleepAlertRunnable implements Runnable {
    public final PlayerActivity activity;

    @Override
    public final void run() {
        this.activity.refreshHandler.postDelayed(this.activity.refreshRunnable, 300000L);
        final String logTag = Config.logTag;
        final String format = this.activity.dateFormat.format(new Date());
        try {
            final Date parse = this.activity.dateFormat.parse(this.activity.lastUpdateTime);
            final Date parse2 = this.activity.dateFormat.parse(format);
            long l = parse2.getTime() - parse.getTime();
            // The elapsed time wraps past midnight
            if (l < 0L) {
                l = this.activity.dateFormat.parse("24:00").getTime() - parse.getTime() + (parse2.getTime() - this.activity.dateFormat.parse("00:00").getTime());
            }
            final long n = l - (int)(l / 86400000L) * 86400000;
            final int n2 = (int)(n / 3600000L);
            final String logTag2 = Config.logTag;
            final int n3 = (int)(n - 3600000 * n2) / 60000;
            if (n2 >= 3) {
                final g_2.a_2 builder = new g_2.a_2(this.activity);
                builder.setTitle("Sleep").b(Config.baseUserAgent + " going to sleep. Press CANCEL to continue.").a(false).a(false).c("CANCEL", new TimestampDialogListener(this.activity));
                final g_2 appDialog = builder.create();
                appDialog.show();
                new Handler().postDelayed((Runnable)new PlayerExitRunnable(this.activity, appDialog), TimeUnit.SECONDS.toMillis(10L));
            }
        }
        catch (ParseException ex) {
            StorageUtil.appendLog(new StringBuilder("PlayerActivity Sleep Alert -").append(ex.toString()).toString());
        }
    }
    
    public PlayerSleepAlertRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }
}
