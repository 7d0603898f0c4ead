/*
 * When run, shows the settings activity's login-failure-try-again message as an alert; the only
 * state it holds is that activity reference.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class SettingsLoginFailureRunnable implements Runnable {
    public final SettingsActivity activity;

    public SettingsLoginFailureRunnable(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        activity.showAlert(activity.getString(R.string.login_failure_try_again));
    }
}
