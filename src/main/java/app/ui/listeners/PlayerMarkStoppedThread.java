package app.ui.listeners;

import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Passes one mark_stopped URL to ApiClient.get and ignores the result. Call start(), not run(), to stay off
 * the caller's thread.
 */
public class PlayerMarkStoppedThread extends Thread {
    public final PlayerActivity playerActivity;

    public PlayerMarkStoppedThread(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        ApiClient.get(String.format(
                "%s/player_api.php?username=%s&password=%s&action=mark_stopped",
                Config.serverUrl(playerActivity.credentials),
                LoginInfoFetcher.encodeParam(Encrypt.decrypt(playerActivity.credentials.username)),
                LoginInfoFetcher.encodeParam(Encrypt.decrypt(playerActivity.credentials.password))
        ));
    }
}
