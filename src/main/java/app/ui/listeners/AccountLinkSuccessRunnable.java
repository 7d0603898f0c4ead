package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * Reports a successful account link, stores linked=true, then calls showOption(0).
 */
public final class AccountLinkSuccessRunnable implements Runnable {
    public final SettingsActivity activity;

    public AccountLinkSuccessRunnable(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        activity.showAlert(activity.getString(R.string.settings_account_link_success));
        // apply() writes to disk in the background, but the new value can be read at once.
        SharedPreferences.Editor edit = activity.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE).edit();
        edit.putBoolean("linked", true);
        edit.apply();
        activity.showOption(0);
    }
}
