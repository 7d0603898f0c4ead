/*
 * Click handler for the login button. Both fields are checked before stopping, so each empty field
 * shows its own error at once. Only when both are filled does it log a login event, copy the
 * entered text and the saved portal onto the activity, and call login().
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tv.galviren.tvapp.R;

import common.util.StringUtils;
import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Validates the credentials and starts the login.
 */
public final class LoginClick implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean fieldsValid = true;
        if (StringUtils.isEmpty(activity.binding.username)) {
            activity.binding.username.setError(activity.getString(R.string.login_username_error));
            fieldsValid = false;
        }
        if (StringUtils.isEmpty(activity.binding.password)) {
            activity.binding.password.setError(activity.getString(R.string.login_password_error));
            fieldsValid = false;
        }
        if (fieldsValid) {
            Bundle bundle = StringUtils.bundleOf("method", "Legacy");
            activity.analytics.logEvent("login", bundle);
            activity.usernameText = activity.binding.username.getText().toString();
            activity.passwordText = activity.binding.password.getText().toString();
            // The portal is read from preferences with a null default, so the activity gets null
            // when no portal was saved.
            activity.portal = activity.preferences.getString("portal", null);
            activity.login();
        }
    }
}
