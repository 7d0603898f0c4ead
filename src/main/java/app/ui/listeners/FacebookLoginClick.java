/*
 * Starts the Facebook SDK login flow from the sign-up screen when the bound view is clicked,
 * asking only for the email and public_profile read permissions.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Arrays;

import com.facebook.login.LoginManager;
import tv.galviren.app.activities.tv.SignUpActivity;

public final class FacebookLoginClick implements View.OnClickListener {
    public final LoginManager loginManager;
    public final SignUpActivity activity;

    @Override
    public final void onClick(final View view) {
        this.loginManager.logInWithReadPermissions(this.activity, Arrays.asList("email", "public_profile"));
    }
    
    public FacebookLoginClick(final SignUpActivity activity, final LoginManager loginManager) {
        this.activity = activity;
        this.loginManager = loginManager;
    }
}
