/*
 * When a Firebase token request succeeds, passes the activity and the token result to
 * SignUpFacebookRegisterRunnable on a new thread, keeping that work off the callback's thread.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;

import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpResultListener implements OnSuccessListener<GetTokenResult> {
    public final SignUpActivity signUpActivity;

    public SignUpResultListener(SignUpActivity activity) {
        signUpActivity = activity;
    }

    @Override
    public void onSuccess(GetTokenResult object) {
        // Each result gets its own thread.
        new Thread(new SignUpFacebookRegisterRunnable(signUpActivity, object)).start();
    }
}
