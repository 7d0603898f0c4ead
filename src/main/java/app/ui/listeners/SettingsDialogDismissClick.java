/*
 * Closes the given settings dialog on click. It also hides the settings screen's progress dialog
 * if that is still showing, so no spinner is left on screen.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import tv.galviren.app.activities.tv.SettingsActivity;

public final class SettingsDialogDismissClick implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingsActivity activity;

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
    
    public SettingsDialogDismissClick(final SettingsActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
