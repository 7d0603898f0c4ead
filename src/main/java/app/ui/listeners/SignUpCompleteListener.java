/*
 * Completion callback for the Firebase account-creation step of sign-up. On success it asks the
 * current user for a fresh ID token and passes the token to SignUpResultListener; on failure it
 * posts the sign-up error prompt to the UI thread.
 */
package app.ui.listeners;

import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpCompleteListener implements OnCompleteListener<AuthResult> {
    public final SignUpActivity activity;

    public SignUpCompleteListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Passing true forces a token refresh instead of returning a cached token.
            Task<GetTokenResult> tokenTask = activity.auth.getCurrentUser().getIdToken(true);
            SignUpResultListener listener = new SignUpResultListener(activity);
            Objects.requireNonNull(tokenTask);
            tokenTask.addOnSuccessListener(listener);
        } else {
            activity.runOnUiThread(new SignUpErrorRunnable(activity));
        }
    }
}
