package app.ui.listeners;

import android.content.DialogInterface;

import java.util.Objects;

import tv.galviren.app.activities.tv.SplashActivity;

/**
 * Any button closes this dialog and finishes the splash activity. requireNonNull makes a null
 * activity fail before the dismiss.
 */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ExitDialogClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(activity);
        dialogInterface.dismiss();
        activity.finish();
    }
}
