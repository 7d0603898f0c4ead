/*
 * Runnable that shows the shared login failure string through the sign-up activity's showAlert and
 * reads nothing but that resource.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SignUpActivity;

/**
 * Shows the generic failure alert.
 */
public final class SignUpErrorRunnable implements Runnable {
    public final SignUpActivity activity;

    public SignUpErrorRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAlert(activity.getString(R.string.login_failure_try_again));
    }
}
