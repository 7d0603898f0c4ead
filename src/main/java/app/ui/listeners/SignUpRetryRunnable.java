package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SignUpActivity;

/**
 * Shows the generic failure alert.
 */
public final class SignUpRetryRunnable implements Runnable {
    public final SignUpActivity activity;

    public SignUpRetryRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same generic failure text as SignUpErrorRunnable, shown through the sign-up alert.
        activity.showAlert(activity.getString(R.string.login_failure_try_again));
    }
}
