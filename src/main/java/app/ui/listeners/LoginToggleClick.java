/*
 * Click listener that switches the login screen from its options layout to the credentials
 * container by hiding loginOptions and showing loginContainer.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Hides the primary layout and shows the secondary one.
 */
public final class LoginToggleClick implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginToggleClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.loginOptions.setVisibility(View.GONE);
        activity.binding.loginContainer.setVisibility(View.VISIBLE);
    }
}
