/*
 * Closes the given dialog and then calls the settings activity's onPostResume directly, so
 * whatever the activity does there runs again once the dialog is gone.
 */
package app.settings.pages;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class DismissAndResumeClickListener
        implements View.OnClickListener {

    public final AlertDialog dialog;
    public final SettingsActivity activity;

    public DismissAndResumeClickListener(AlertDialog alertDialog, SettingsActivity settingsActivity) {
        dialog = alertDialog;
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.onPostResume();
    }
}
