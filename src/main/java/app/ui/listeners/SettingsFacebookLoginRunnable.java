package app.ui.listeners;

import org.json.JSONObject;

import e.e.a.e.a_2;
import e.e.c.p.q;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class SettingsFacebookLoginRunnable implements Runnable {
    public final SettingsActivity activity;
    public final q token;

    @Override
    public final void run() {
        try {
            final String logTag = Config.logTag;
            final String response = a_2.F(String.format("%s/api/users/oauth?payload=%s&fromApp=1&type=%s&from=%s", "https://api.example", this.token.a, "login", "facebook"));
            final String logTag2 = Config.logTag;
            if (response != null) {
                final JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    if (Encrypt.encrypt(SettingsActivity.apiClient.username).equals(jsonObject.getString("username")) && Encrypt.encrypt(SettingsActivity.apiClient.password).equals(jsonObject.getString("password"))) {
                        this.activity.runOnUiThread((Runnable)new AccountLinkSuccessRunnable(this.activity));
                    }
                    else {
                        this.activity.runOnUiThread((Runnable)new AccountLinkFailureRunnable(this.activity));
                    }
                }
            }
            else {
                this.activity.progressDialog.dismiss();
                this.activity.runOnUiThread((Runnable)new SettingsLoginFailureRunner(this.activity));
            }
        }
        catch (Exception ex) {
            this.activity.progressDialog.dismiss();
            this.activity.runOnUiThread((Runnable)new SettingsLoginFailureTask(this.activity));
        }
    }
    
    public SettingsFacebookLoginRunnable(final SettingsActivity activity, final q token) {
        this.activity = activity;
        this.token = token;
    }
}
