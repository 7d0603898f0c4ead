/*
 * Click listener that starts SignUpActivity and then finishes the login activity, so pressing back
 * on the sign-up screen does not return to this login screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import tv.galviren.app.activities.tv.LoginActivity;
import tv.galviren.app.activities.tv.SignUpActivity;

/**
 * Opens the sign-up screen and closes the login screen.
 */
public final class OpenSignUpClick implements View.OnClickListener {
    public final LoginActivity activity;

    public OpenSignUpClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SignUpActivity.class));
        activity.finish();
    }
}
