/*
 * Registers an account on the sign-up screen from a Facebook-backed Firebase token by calling the
 * oauth register endpoint. On success it stores the returned username and password, plus the saved
 * portal preference, on the activity as pending values and posts SignUpVerificationCodeRunnable. A
 * false success flag posts SignUpDuplicateRunnable. Malformed JSON, a null response and any other
 * exception all post SignUpErrorRunnable. Every path dismisses the progress dialog before posting
 * its UI runnable.
 */
package app.ui.listeners;

import org.json.JSONException;
import org.json.JSONObject;

import common.android.core.api.ApiClient;
import com.google.firebase.auth.GetTokenResult;
import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpFacebookRegisterRunnable implements Runnable {
    public final SignUpActivity activity;
    public final GetTokenResult token;

    @Override
    public final void run() {
        try {
            final String response = ApiClient.get(String.format("%s/api/users/oauth?payload=%s&type=%s&from=%s&fromApp=1", "https://api.example", this.token.getToken(), "register", "facebook"));
            if (response != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        // The pending fields are filled before the verification runnable is
                        // posted, so that runnable can read them.
                        this.activity.pendingEmail = jsonObject.getString("username");
                        this.activity.pendingPassword = jsonObject.getString("password");
                        // The portal is null when no preference has been saved.
                        this.activity.pendingPortal = this.activity.prefs.getString("portal", null);
                        this.activity.progressDialog.dismiss();
                        this.activity.runOnUiThread(new SignUpVerificationCodeRunnable(this.activity));
                    }
                    else {
                        this.activity.progressDialog.dismiss();
                        this.activity.runOnUiThread(new SignUpDuplicateRunnable(this.activity));
                    }
                }
                catch (JSONException ex) {
                    this.activity.progressDialog.dismiss();
                    this.activity.runOnUiThread(new SignUpErrorRunnable(this.activity));
                }
            }
            else {
                this.activity.progressDialog.dismiss();
                this.activity.runOnUiThread(new SignUpErrorRunnable(this.activity));
            }
        }
        catch (Exception e) {
            // This catches failures of the request itself, which happen outside the JSON handling.
            this.activity.progressDialog.dismiss();
            this.activity.runOnUiThread(new SignUpErrorRunnable(this.activity));
        }
    }
    
    public SignUpFacebookRegisterRunnable(final SignUpActivity activity, final GetTokenResult token) {
        this.activity = activity;
        this.token = token;
    }
}
