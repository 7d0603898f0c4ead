/*
 * Click handler for the sign-up form. All four fields are checked before stopping, so every empty
 * field shows its error at once; the username and password fields reuse the login error strings.
 * When all are filled, it shows a progress dialog and starts a SignUpThread, which runs on its own
 * thread rather than the UI thread.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import common.util.StringUtils;
import tv.galviren.app.activities.tv.SignUpActivity;

/**
 * Validates fields and submits the sign-up request.
 */
public final class SignUpSubmitClick implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpSubmitClick(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean passed = true;
        if (StringUtils.isEmpty(activity.views.name)) {
            activity.views.name.setError(activity.getString(R.string.signup_name_empty_error));
            passed = false;
        }
        if (StringUtils.isEmpty(activity.views.email)) {
            activity.views.email.setError(activity.getString(R.string.signup_email_empty_error));
            passed = false;
        }
        if (StringUtils.isEmpty(activity.views.username)) {
            activity.views.username.setError(activity.getString(R.string.login_username_error));
            passed = false;
        }
        if (StringUtils.isEmpty(activity.views.password)) {
            activity.views.password.setError(activity.getString(R.string.login_password_error));
            passed = false;
        }
        if (passed) {
            activity.progressDialog.setMessage(activity.getString(R.string.login_please_wait));
            // setCancelable(false) stops the back key from closing the progress dialog;
            // SignUpDismissClick dismisses it if it is still showing.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            new SignUpThread(activity).start();
        }
    }
}
