/*
 * Acts on a sign-in response. It first closes the progress dialog. When the user JSON has auth "1"
 * and status "Active", it saves the pending email, password and portal, each encrypted, under the
 * Default profile. It then copies account fields into shared preferences, logs a summary line and
 * opens the home screen. An inactive account or wrong details each get their own alert instead.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import com.tv.galviren.tvapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.ProfileStore;
import app.update.StorageUtil;
import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.activities.tv.SignUpActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class LoginSuccessTask implements Runnable {
    public final JSONObject serverJson;
    public final JSONObject userJson;
    public final SignUpActivity signUpActivity;

    public LoginSuccessTask(SignUpActivity signUpActivity, JSONObject userJson, JSONObject serverJson) {
        this.signUpActivity = signUpActivity;
        this.userJson = userJson;
        this.serverJson = serverJson;
    }

    @Override
    public void run() {
        // The progress dialog closes before any check, so it goes away whichever branch follows.
        if (signUpActivity.progressDialog.isShowing())
            signUpActivity.progressDialog.dismiss();

        // A missing or mistyped key ends the run in the catch with only a stack trace. A key
        // failing after saveProfile leaves the profile stored and the preferences unwritten.
        try {
            if (userJson.getString("auth").equals("1")) {
                if (userJson.getString("status").equals("Active")) {
                    ProfileStore profileStore = new ProfileStore(
                            signUpActivity.getApplicationContext());

                    profileStore.saveProfile("Default", Encrypt.encrypt(signUpActivity.pendingEmail),
                            Encrypt.encrypt(signUpActivity.pendingPassword),
                            Encrypt.encrypt(signUpActivity.pendingPortal));
                    // Every key goes on one editor and is written together by apply below, which
                    // saves asynchronously.
                    SharedPreferences.Editor loginPrefs = signUpActivity.prefs.edit();

                    loginPrefs.putString("message", userJson.getString("message"));
                    loginPrefs.putString("status_acc", userJson.getString("status"));
                    loginPrefs.putString("exp_date", userJson.getString("exp_date"));
                    loginPrefs.putString("is_trial", userJson.getString("is_trial"));
                    loginPrefs.putString("active_cons", userJson.getString("active_cons"));
                    loginPrefs.putString("created_at", userJson.getString("created_at"));
                    loginPrefs.putString("max_connections", userJson.getString("max_connections"));
                    loginPrefs.putString("user_plan", userJson.getString("plan"));
                    loginPrefs.putString("user_type", userJson.getString("type"));
                    // linked is read with getBoolean, which also accepts the strings "true" and
                    // "false".
                    loginPrefs.putBoolean("linked", userJson.getBoolean("linked"));
                    loginPrefs.putString("timezone", serverJson.getString("timezone"));
                    loginPrefs.putString("xciptv_profile", "Default");
                    // Sets the in-memory default profile to match the xciptv_profile value stored
                    // above.
                    Config.defaultProfile = "Default";
                    loginPrefs.apply();
                    StorageUtil.appendLog("is_trial - " + userJson.getString("is_trial") + " | max_connections - " + userJson.getString("max_connections") +
                            " | active_cons - " + userJson.getString("active_cons") + " | timezone - " + serverJson.getString("timezone"));

                    Intent homeIntent = new Intent(signUpActivity, HomeActivity.class);
                    signUpActivity.startActivity(homeIntent);
                    // finish removes the sign-up screen, so Back from home does not return to it.
                    signUpActivity.finish();
                } else {
                    signUpActivity.showAlert(signUpActivity.getString(R.string.login_inactive_account));
                }
            } else {
                signUpActivity.showAlert(signUpActivity.getString(R.string.login_wrong_details));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
