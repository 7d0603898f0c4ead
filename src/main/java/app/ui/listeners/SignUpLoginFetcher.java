/*
 * Asks the portal's player_api.php for the user_info and server_info of the pending sign-up
 * credentials. It then posts both to the given handler inside a LoginSuccessTask.
 */
package app.ui.listeners;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpLoginFetcher implements Runnable {
    public final SignUpActivity activity;
    public final Handler handler;
    
    @Override
    public final void run() {
        // Email and password are URL-encoded with encodeParam, while pendingPortal goes in
        // unchanged in front of /player_api.php.
        final String playerApi = String.format("%s/player_api.php?username=%s&password=%s",
                this.activity.pendingPortal, LoginInfoFetcher.encodeParam(this.activity.pendingEmail), LoginInfoFetcher.encodeParam(this.activity.pendingPassword));
        final String playerResponse = ApiClient.get(playerApi);
        // Both stay null when the request fails or the body is not the expected JSON. If user_info
        // parses but server_info is missing, userInfo is filled and serverInfo stays null.
        JSONObject userInfo = null;
        JSONObject serverInfo = null;
        if (playerResponse != null) {
            try {
                final JSONObject playerInfo = new JSONObject(playerResponse);
                userInfo = new JSONObject(playerInfo.getString("user_info"));
                serverInfo = new JSONObject(playerInfo.getString("server_info"));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The task is posted in every case, so LoginSuccessTask receives whatever was parsed,
        // nulls included.
        this.handler.post(new LoginSuccessTask(this.activity, userInfo, serverInfo));
    }

    public SignUpLoginFetcher(final SignUpActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
