package app.imageload;

import e.e.a.d.j.h_2;
import e.e.c.a0.q.f_2;
import e.e.c.a0.q.m_2;

import java.util.Objects;

import org.json.JSONException;

import tv.galviren.app.application.AppChrome;
import tv.galviren.app.util.Config;

/**
 * Each call overwrites the static Config fields below with values read from the remote config
 * object of the given AppChrome.
 */
public final class ApiUrlLoader implements e.e.a.d.j.c_2 {
    public final AppChrome app;

    public ApiUrlLoader(AppChrome obj) {
        this.app = obj;
    }

    @Override
    public final void a(h_2 task) {
        AppChrome obj = this.app;
        Objects.requireNonNull(obj);
        ((Boolean) task.j()).booleanValue();
        m_2 handler = obj.remoteConfig.h;
        // Activated remote value first, then the default config value
        f_2 activeConfigs = m_2.b(handler.d);
        String value2 = null;
        String value;
        if (activeConfigs != null) {
            try {
                value = activeConfigs.c.getString("api_url");
            } catch (JSONException e) {
                value = null;
            }
        } else {
            value = null;
        }
        if (value != null) {
            handler.a("api_url", m_2.b(handler.d));
        } else {
            // Reached only when the activated config has no readable api_url; the default config
            // is tried next.
            f_2 defaultConfigs = m_2.b(handler.e_3);
            if (defaultConfigs != null) {
                try {
                    value2 = defaultConfigs.c.getString("api_url");
                } catch (JSONException e) {
                }
            }
            if (value2 != null) {
                value = value2;
            } else {
                String.format("No value of type '%s' exists for parameter key '%s'.", "String", "api_url");
                // If neither config has the key, the server URL becomes an empty string, never
                // null.
                value = "";
            }
        }
        Config.mainApiServerUrl = value;
        Config.lastPosition = (int) obj.remoteConfig.a("latest_version_atv");
        // Set last, after both Config values above are written.
        Config.isPlaying = true;
    }
}
