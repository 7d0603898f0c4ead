/*
 * Main-thread step that finishes a login: it closes the progress dialog, checks the fetched
 * user_info and server_info objects, and either shows an error dialog or stores the account and
 * opens the home screen. For an authorised, active account it saves an encrypted Default profile,
 * copies account fields into the activity's preferences, logs a summary and starts HomeActivity
 * before finishing the login screen. A missing JSON key ends the run after printing the stack
 * trace.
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
import tv.galviren.app.activities.tv.LoginActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class LoginResultHandler implements Runnable {
    public final LoginActivity activity;
    public final JSONObject userInfo;
    public final JSONObject serverInfo;

    public LoginResultHandler(LoginActivity activity, JSONObject userInfo, JSONObject serverInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.serverInfo = serverInfo;
    }

    @Override
    public final void run() {
        // The dialog is dismissed before any branch, so it closes whether the login succeeds, is
        // rejected or throws.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // The fetch failed or returned an unreadable response
        if (userInfo == null || serverInfo == null) {
            activity.showMessageDialog(activity.getString(R.string.login_wrong_details));
            return;
        }
        try {
            // An auth value other than the string 1 means the credentials were rejected. status
            // must then be exactly Active, and any other status gets the inactive-account message.
            if (userInfo.getString("auth").equals("1")) {
                if (userInfo.getString("status").equals("Active")) {
                    //Save to database
                    ProfileStore profileStore = new ProfileStore(activity.getApplicationContext());
                    // Username, password and portal are encrypted before storage under the profile
                    // name Default, which also becomes the active profile below.
                    profileStore.saveProfile("Default", Encrypt.encrypt(activity.usernameText),
                            Encrypt.encrypt(activity.passwordText),
                            Encrypt.encrypt(activity.portal));

                    //Save to preferences
                    SharedPreferences.Editor prefEditor = activity.preferences.edit();
                    // Each getString or getBoolean here throws JSONException on a missing key,
                    // which skips apply, so none of these preferences are written even though the
                    // profile above is already saved.
                    prefEditor.putString("message", userInfo.getString("message"));
                    prefEditor.putString("status_acc", userInfo.getString("status"));
                    prefEditor.putString("exp_date", userInfo.getString("exp_date"));
                    prefEditor.putString("is_trial", userInfo.getString("is_trial"));
                    prefEditor.putString("active_cons", userInfo.getString("active_cons"));
                    prefEditor.putString("created_at", userInfo.getString("created_at"));
                    prefEditor.putString("max_connections", userInfo.getString("max_connections"));
                    prefEditor.putString("user_plan", userInfo.getString("plan"));
                    prefEditor.putString("user_type", userInfo.getString("type"));
                    prefEditor.putBoolean("linked", userInfo.getBoolean("linked"));
                    prefEditor.putString("timezone", serverInfo.getString("timezone"));

                    prefEditor.putString("xciptv_profile", "Default");
                    // The static Config.defaultProfile is set alongside the stored preference, so
                    // code in this process sees the Default profile without rereading preferences.
                    Config.defaultProfile = "Default";
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so HomeActivity can read the values right away.
                    prefEditor.apply();

                    StorageUtil.appendLog(
                            "is_trial - " + userInfo.getString("is_trial") + " | " +
                                    "max_connections - " + userInfo.getString("max_connections") + " | " +
                                    "active_cons - " + userInfo.getString("active_cons") + " | " +
                                    "timezone - " + serverInfo.getString("timezone")
                    );

                    //Go to home
                    final Intent startIntent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(startIntent);
                    // Finishing removes the login screen, so Back from the home screen does not
                    // return here.
                    activity.finish();
                } else {
                    activity.showMessageDialog(activity.getString(R.string.login_inactive_account));
                }
            } else {
                activity.showMessageDialog(activity.getString(R.string.login_wrong_details));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
