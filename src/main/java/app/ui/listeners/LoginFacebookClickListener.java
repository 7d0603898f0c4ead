package app.ui.listeners;

import android.view.View;

import java.util.Arrays;

import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginFacebookClickListener implements View.OnClickListener {
    public final e.d.k0.j_2 facebookLoginManager;
    public final LoginActivity loginActivity;

    public LoginFacebookClickListener(LoginActivity activity,
                                      e.d.k0.j_2 loginManager) {
        loginActivity = activity;
        facebookLoginManager = loginManager;
    }

    @Override
    public void onClick(View view) {
        // Passes the activity and exactly two permission names, email and public_profile.
        facebookLoginManager.d(loginActivity, Arrays.asList(new String[]{"email", "public_profile"}));
    }
}
