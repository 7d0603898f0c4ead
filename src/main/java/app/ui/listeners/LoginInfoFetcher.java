/*
 * Background job that asks the portal's player_api.php for the account and server details matching
 * the typed credentials, then hands both parsed objects to LoginResultHandler through the given
 * handler. It makes the blocking ApiClient.get call itself, so it must run off the UI thread while
 * the handler carries the result back. Either object is posted as null when the request returns
 * nothing or the JSON cannot be read.
 */
package app.ui.listeners;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginInfoFetcher implements Runnable {
    public final LoginActivity activity;
    public final Handler handler;

    public LoginInfoFetcher(LoginActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Username and password are URL-encoded so characters such as & or = cannot break the
        // query string; a null value stays null, and format writes it as the text null.
        String url = String.format("%s/player_api.php?username=%s&password=%s", activity.portal, encodeParam(activity.usernameText), encodeParam(activity.passwordText));
        String result = ApiClient.get(url);

        JSONObject userInfo = null;
        JSONObject serverInfo;

        if(result != null) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                // If user_info parses but server_info fails, userInfo stays set while serverInfo
                // is null. The handler treats either null as a failed login.
                userInfo = new JSONObject(jsonResult.getString("user_info"));
                serverInfo = new JSONObject(jsonResult.getString("server_info"));
            } catch (JSONException e) {
                e.printStackTrace();
                serverInfo = null;
            }
        } else {
            userInfo = null;
            serverInfo = null;
        }

        handler.post(new LoginResultHandler(activity, userInfo, serverInfo));
    }

    /**
     * Encodes a value as UTF-8 form data, e.g. "a b&c" becomes "a+b%26c". Every Java platform
     * supports UTF-8, so the checked exception is rethrown unchecked.
     */
    public static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
