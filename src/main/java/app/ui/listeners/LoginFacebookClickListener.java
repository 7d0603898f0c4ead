/*
 * Starts a Facebook login through LoginManager on click, with the login activity as host and read
 * permissions for email and public_profile.
 */
package app.ui.listeners;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginFacebookClickListener implements View.OnClickListener {
    public final LoginManager facebookLoginManager;
    public final LoginActivity loginActivity;

    public LoginFacebookClickListener(LoginActivity activity,
                                      LoginManager loginManager) {
        loginActivity = activity;
        facebookLoginManager = loginManager;
    }

    @Override
    public void onClick(View view) {
        // logInWithReadPermissions returns nothing, so the login outcome never reaches this
        // listener.
        facebookLoginManager.logInWithReadPermissions(loginActivity, Arrays.asList(new String[]{"email", "public_profile"}));
    }
}
