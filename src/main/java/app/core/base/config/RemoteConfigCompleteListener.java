package app.core.base.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


import tv.galviren.app.application.AppChrome;
import tv.galviren.app.util.Config;

/**
 * Each call overwrites the static Config fields below with values read from the remote config
 * object of the given AppChrome.
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final AppChrome app;

    public RemoteConfigCompleteListener(AppChrome app) {
        this.app = app;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // Activated remote value first, then the default config value; if neither config has
        // the key, the server URL becomes an empty string, never null.
        Config.mainApiServerUrl = app.remoteConfig.getString("api_url");
        // Kept for the licence check's last retry.
        Config.lastUrl = Config.mainApiServerUrl;
        Config.latestVersion = (int) app.remoteConfig.getLong("latest_version_atv");
        // Set last, after both Config values above are written.
        Config.isPlaying = true;
    }
}
