package app.ui.listeners;

import java.util.TimerTask;

import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Runs on its Timer's thread and repeats until cancelled. Each run passes a stream_ping URL to ApiClient.get
 * and ignores the result.
 */
public class PlayerStreamPingTask extends TimerTask {
    public final PlayerActivity playerActivity;

    public PlayerStreamPingTask(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        ApiClient.get(String.format(
                "%s/player_api.php?username=%s&password=%s&action=stream_ping",
                Config.serverUrl(playerActivity.credentials),
                LoginInfoFetcher.encodeParam(Encrypt.decrypt(playerActivity.credentials.username)),
                LoginInfoFetcher.encodeParam(Encrypt.decrypt(playerActivity.credentials.password))
        ));
    }
}
