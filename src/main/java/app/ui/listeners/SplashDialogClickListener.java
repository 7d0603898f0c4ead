/*
 * Click handler holding a splash activity and the dialog it acts on; the clicked view is ignored,
 * and the activity is passed to its own requestStoragePermission call.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import android.view.View;


import tv.galviren.app.activities.tv.SplashActivity;

/**
 * Closes the dialog, then starts the storage-permission request.
 */
public final class SplashDialogClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final AlertDialog dialog;

    public SplashDialogClickListener(SplashActivity splashActivity, AlertDialog dialog) {
        this.activity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.requestStoragePermission(activity);
    }
}
