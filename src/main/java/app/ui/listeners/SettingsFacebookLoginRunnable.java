/*
 * Checks a Facebook sign-in from settings against the stored profile. It calls the oauth login
 * endpoint with the Firebase ID token and compares the returned username and password with the
 * decrypted ones in SettingsActivity.profile. A match posts AccountLinkSuccessRunnable to the UI
 * thread. A false success flag or a mismatch posts AccountLinkFailureRunnable. A null response or
 * any exception dismisses the progress dialog and posts SettingsLoginFailureRunnable.
 */
package app.ui.listeners;

import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.core.utilities.Encrypt;

public final class SettingsFacebookLoginRunnable implements Runnable {
    public final SettingsActivity activity;
    public final GetTokenResult token;

    @Override
    public final void run() {
        try {
            final String response = ApiClient.get(String.format("%s/api/users/oauth?payload=%s&fromApp=1&type=%s&from=%s", "https://api.example", this.token.getToken(), "login", "facebook"));
            if (response != null) {
                final JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    // Both fields must match, and the stored values are decrypted before they are
                    // compared with the plain values the server returns.
                    if (Encrypt.decrypt(SettingsActivity.profile.username).equals(jsonObject.getString("username")) && Encrypt.decrypt(SettingsActivity.profile.password).equals(jsonObject.getString("password"))) {
                        this.activity.runOnUiThread(new AccountLinkSuccessRunnable(this.activity));
                    }
                    else {
                        this.activity.runOnUiThread(new AccountLinkFailureRunnable(this.activity));
                    }
                }
                else {
                    this.activity.runOnUiThread(new AccountLinkFailureRunnable(this.activity));
                }
            }
            else {
                // Only the login-failure paths dismiss the progress dialog in this runnable.
                this.activity.progressDialog.dismiss();
                this.activity.runOnUiThread(new SettingsLoginFailureRunnable(this.activity));
            }
        }
        catch (Exception ex) {
            // A missing success, username or password key throws JSONException and ends here as a
            // login failure.
            this.activity.progressDialog.dismiss();
            this.activity.runOnUiThread(new SettingsLoginFailureRunnable(this.activity));
        }
    }
    
    public SettingsFacebookLoginRunnable(final SettingsActivity activity, final GetTokenResult token) {
        this.activity = activity;
        this.token = token;
    }
}
