package app.core.base.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import tv.galviren.app.application.AppChrome;
import tv.galviren.app.util.Config;

/**
 * Each call overwrites the static Config fields below with values read from the remote config
 * object of the given AppChrome.
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final AppChrome app;

    public RemoteConfigCompleteListener(AppChrome obj) {
        this.app = obj;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        AppChrome obj = this.app;
        Objects.requireNonNull(obj);
        // Activated remote value first, then the default config value; if neither config has
        // the key, the server URL becomes an empty string, never null.
        Config.mainApiServerUrl = obj.remoteConfig.getString("api_url");
        // Kept for the licence check's last retry.
        Config.lastUrl = Config.mainApiServerUrl;
        Config.latestVersion = (int) obj.remoteConfig.getLong("latest_version_atv");
        // Set last, after both Config values above are written.
        Config.isPlaying = true;
    }
}
