package app.ui.listeners;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Passes one mark_stopped URL to F and ignores the result. Call start(), not run(), to stay off
 * the caller's thread.
 */
public class PlayerMarkStoppedThread extends Thread {
    public final PlayerActivity playerActivity;

    public PlayerMarkStoppedThread(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        e.e.a.e.a_2.F(String.format(
                "%s/player_api.php?username=%s&password=%s&action=mark_stopped",
                Config.encryptValue(playerActivity.credentials),
                Encrypt.a(playerActivity.credentials.username),
                Encrypt.a(playerActivity.credentials.password)
        ));
    }
}
