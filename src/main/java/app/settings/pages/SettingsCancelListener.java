/*
 * When a dialog is cancelled, for example with back or an outside touch, this calls the settings
 * activity's onPostResume directly, the same as DismissAndResumeClickListener.
 */
package app.settings.pages;

import android.content.DialogInterface;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class SettingsCancelListener
        implements DialogInterface.OnCancelListener {

    public final SettingsActivity activity;

    public SettingsCancelListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onPostResume();
    }
}
