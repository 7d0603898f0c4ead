/*
 * Shows the settings activity's account-link failure message as an alert when run, using only the
 * activity reference it is given.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class AccountLinkFailureRunnable implements Runnable {
    public final SettingsActivity activity;

    public AccountLinkFailureRunnable(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        activity.showAlert(activity.getString(R.string.settings_account_link_failure));
    }
}
