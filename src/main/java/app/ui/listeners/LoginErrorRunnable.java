/*
 * Runnable that shows the generic login failure text in the activity's message dialog. As a
 * Runnable, it can be handed to runOnUiThread from another thread.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Shows the generic failure message dialog.
 */
public final class LoginErrorRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginErrorRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMessageDialog(activity.getString(R.string.login_failure_try_again));
    }
}
