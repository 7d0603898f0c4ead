/*
 * When a dialog is cancelled, for example with the back key, calls the settings activity's
 * onPostResume so its resume handling runs again.
 */
package app.settings.pages;

import android.content.DialogInterface;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class ResumeOnCancel implements DialogInterface.OnCancelListener {
    public final SettingsActivity activity;

    public ResumeOnCancel(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.onPostResume();
    }
}
