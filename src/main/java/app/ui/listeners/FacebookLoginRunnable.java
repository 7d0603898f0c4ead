package app.ui.listeners;


import org.json.JSONObject;

import common.android.core.api.ApiClient;
import com.google.firebase.auth.GetTokenResult;
import tv.galviren.app.activities.tv.LoginActivity;

public final class FacebookLoginRunnable implements Runnable {
    public final LoginActivity activity;
    public final GetTokenResult tokenResult;

    public FacebookLoginRunnable(LoginActivity activity, GetTokenResult tokenResult) {
        this.activity = activity;
        this.tokenResult = tokenResult;
    }

    @Override
    public final void run() {
        // Runs on the worker thread started by LoginSuccessListener.
        try {
            String payloadURL = String.format("%s/api/users/oauth?payload=%s&fromApp=1&type=%s&from=%s", "https://portal.example", tokenResult.getToken(), "login", "facebook");
            String payload = ApiClient.get(payloadURL);
            if (payload != null) {
                JSONObject jsonObject = new JSONObject(payload);
                boolean isSuccess = jsonObject.getBoolean("success");
                // The server returns credentials that replace the typed ones, and login() then
                // runs with them on the UI thread.
                if (isSuccess) {
                    //Save credentials
                    activity.usernameText = jsonObject.getString("username");
                    activity.passwordText = jsonObject.getString("password");
                    //Log In
                    activity.progressDialog.dismiss();
                    activity.runOnUiThread(activity::login);
                } else {
                    // No account is linked to this sign-in.
                    activity.progressDialog.dismiss();
                    activity.runOnUiThread(new LoginErrorRunnable(activity));
                }
            } else {
                // A null response shows the error prompt, as does any exception, including malformed
                // JSON.
                activity.progressDialog.dismiss();
                activity.runOnUiThread(new LoginErrorRunnable(activity));
            }
        } catch (Exception e) {
            //Error
            activity.progressDialog.dismiss();
            activity.runOnUiThread(new LoginErrorRunnable(activity));
        }
    }
}
