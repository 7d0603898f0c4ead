/*
 * Hands a successful ID token fetch to SettingsFacebookLoginRunnable, which runs on a thread of
 * its own.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;


import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * Runs SettingsFacebookLoginRunnable on a new thread with the ID token result.
 */
public final class SettingsTokenListener implements OnSuccessListener<GetTokenResult> {
    public final SettingsActivity activity;

    public SettingsTokenListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onSuccess(GetTokenResult tokenResult) {
        // A fresh thread starts for each success, and nothing here joins it or hears when it ends.
        new Thread(new SettingsFacebookLoginRunnable(activity, tokenResult)).start();
    }
}
