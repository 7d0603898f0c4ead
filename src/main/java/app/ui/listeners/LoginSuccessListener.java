/*
 * Firebase token callback that starts a new thread running FacebookLoginRunnable with the received
 * token, which keeps that runnable's blocking portal request off the callback thread.
 */
package app.ui.listeners;


import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;

import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginSuccessListener implements OnSuccessListener<GetTokenResult> {
    public final LoginActivity activity;

    public LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(GetTokenResult tokenResult) {
        new Thread(new FacebookLoginRunnable(activity, tokenResult)).start();
    }
}
