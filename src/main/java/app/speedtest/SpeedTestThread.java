package app.speedtest;

import app.database.ProfileStore;
import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;
import common.android.core.api.ApiClient;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Finds the speed test address: the portal API of the saved profile, and whether it answers.
 */
public class SpeedTestThread extends Thread {
    /**
     * player_api.php of the profile's portal with its credentials; null when no profile is saved.
     */
    public volatile String apiUrl;
    public volatile boolean reachable;

    @Override
    public void run() {
        Profile profile = new ProfileStore(ApiClient.appContext).getProfile(Config.defaultProfile);
        if (profile == null) {
            return;
        }
        apiUrl = Config.serverUrl(profile) + "/player_api.php?username=" + LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username))
                + "&password=" + LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password));
        reachable = ApiClient.get(apiUrl) != null;
    }
}
