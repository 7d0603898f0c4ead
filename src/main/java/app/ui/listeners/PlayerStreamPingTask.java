package app.ui.listeners;

import java.util.TimerTask;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Runs on its Timer's thread and repeats until cancelled. Each run passes a stream_ping URL to F
 * and ignores the result.
 */
public class PlayerStreamPingTask extends TimerTask {
    public final PlayerActivity playerActivity;

    public PlayerStreamPingTask(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        e.e.a.e.a_2.F(String.format(
                "%s/player_api.php?username=%s&password=%s&action=stream_ping",
                Config.encryptValue(playerActivity.credentials),
                Encrypt.a(playerActivity.credentials.username),
                Encrypt.a(playerActivity.credentials.password)
        ));
    }
}
