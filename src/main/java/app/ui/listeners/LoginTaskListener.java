/*
 * Completion listener for a sign-in task. On success it asks for the signed-in user's ID token and
 * gives the result to LoginSuccessListener on the main thread. On failure it posts
 * LoginFailureTask to the UI thread.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Requests a fresh token after sign-in, or reports the failure.
 */
public final class LoginTaskListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public LoginTaskListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Passing true forces a token refresh instead of returning a cached token.
            Task<GetTokenResult> tokenTask = activity.auth.getCurrentUser().getIdToken(true);
            tokenTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LoginSuccessListener(activity));
        } else {
            task.getException();
            activity.runOnUiThread(new LoginFailureTask(activity));
        }
    }
}
