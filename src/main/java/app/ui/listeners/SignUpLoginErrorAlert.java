package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpLoginErrorAlert implements Runnable {
    public final SignUpActivity activity;

    @Override
    public final void run() {
        this.activity.showAlert(this.activity.getString(R.string.login_failure_try_again));
    }
    
    public SignUpLoginErrorAlert(final SignUpActivity activity) {
        this.activity = activity;
    }
}
