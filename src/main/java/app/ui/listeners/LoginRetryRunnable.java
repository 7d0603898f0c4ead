package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Shows the generic failure message dialog.
 */
public final class LoginRetryRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginRetryRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same generic failure text as LoginErrorRunnable, shown through the message dialog.
        activity.showMessageDialog(activity.getString(R.string.login_failure_try_again));
    }
}
