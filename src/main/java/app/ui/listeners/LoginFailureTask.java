/*
 * Runnable that shows the localized login-failure text in the login activity's message dialog when
 * run.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginFailureTask implements Runnable {
    public final LoginActivity loginActivity;

    public LoginFailureTask(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void run() {
        loginActivity.showMessageDialog(
                loginActivity.getString(R.string.login_failure_try_again));
    }
}
