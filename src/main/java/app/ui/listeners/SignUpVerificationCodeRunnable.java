/*
 * Runnable that calls showVerificationCode() on the sign-up activity; as a Runnable it can be
 * passed to runOnUiThread from a worker thread.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.SignUpActivity;

/**
 * Shows the verification code.
 */
public final class SignUpVerificationCodeRunnable implements Runnable {
    public final SignUpActivity activity;

    public SignUpVerificationCodeRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showVerificationCode();
    }
}
