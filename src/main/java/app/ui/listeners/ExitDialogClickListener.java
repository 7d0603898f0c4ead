/*
 * Dialog button handler bound to a splash activity; the button index is ignored, so every choice
 * has the same effect.
 */
package app.ui.listeners;

import android.content.DialogInterface;


import tv.galviren.app.activities.tv.SplashActivity;

/**
 * Any button closes this dialog and finishes the splash activity.
 */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ExitDialogClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed before finish is called, so it is closed before the activity
        // starts finishing.
        dialogInterface.dismiss();
        activity.finish();
    }
}
