/*
 * Handles the Firebase sign-in result on the settings screen. On success it asks the current user
 * for a force-refreshed ID token and passes it to SettingsTokenListener on the main thread. On
 * failure it posts SettingsLoginFailureRunnable.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class SettingsFacebookTokenListener implements OnCompleteListener<AuthResult> {
    public final SettingsActivity activity;
    
    @Override
    public final void onComplete(final Task<AuthResult> task) {
        if (task.isSuccessful()) {
            SettingsActivity.auth.getCurrentUser().getIdToken(true).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SettingsTokenListener(this.activity));
        }
        else {
            this.activity.runOnUiThread(new SettingsLoginFailureRunnable(this.activity));
        }
    }
    
    public SettingsFacebookTokenListener(final SettingsActivity activity) {
        this.activity = activity;
    }
}
