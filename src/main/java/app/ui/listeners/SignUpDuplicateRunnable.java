/*
 * Runnable that shows the sign-up screen's alert with the login_duped string; because it touches
 * the UI, it must run on the UI thread.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpDuplicateRunnable implements Runnable {
    public final SignUpActivity activity;

    public SignUpDuplicateRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showAlert(activity.getString(R.string.login_duped));
    }
}
