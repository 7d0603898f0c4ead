package tv.galviren.app.application;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.BatteryManager;

import com.tv.galviren.tvapp.R;

import e.e.a.e.a_2;
import e.e.c.FirebaseApp;
import e.e.c.a0.b_2;
import e.e.c.a0.e_2;
import e.e.c.a0.g_2;
import e.e.c.a0.l_2;
import e.e.c.a0.o;
import e.e.c.a0.q.ConfigContainer;
import e.e.c.a0.q.ConfigFetchHandler;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import app.core.base.config.RemoteConfigCompleteListener;
import tv.galviren.app.util.Config;

/**
 * Sets Config.isTvDevice at startup. Unless Config.isPlaying is set, it also loads config defaults
 * from R.xml.config and starts a fetch.
 */
public class AppChrome extends Application {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public g_2 remoteConfig = null;
    @Override
    public void onCreate() {
        super.onCreate();

        a_2.a = getApplicationContext();
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        // TV checks run in order: leanback feature, television UI mode, zero battery capacity,
        // then USB host plus Ethernet without a touchscreen. Each later check runs only while the
        // earlier ones have all said no.
        Config.isTvDevice =  getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        if (!Config.isTvDevice) {
            Config.isTvDevice = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

            if (!Config.isTvDevice) {
                // A device that reports no battery capacity is treated as a TV box
                Object batteryMService = getSystemService(BATTERY_SERVICE);
                if (batteryMService != null) {
                    Config.isTvDevice = ((BatteryManager) batteryMService).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                            == 0;
                }
            }

            if (!Config.isTvDevice) {
                Config.isTvDevice = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)
                        && getPackageManager().hasSystemFeature(PackageManager.FEATURE_ETHERNET)
                        && !getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
            }
        }

        if (Config.isTvDevice) {
            String tag = Config.logTag;
        } else {
            String tag = Config.logTag;
        }

        // The Fire TV hardware feature is stored in Config.adEnabled, and when present it forces
        // isTvDevice true whatever the earlier checks found.
        if(Config.adEnabled = getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")){
            Config.isTvDevice = true;
        }

    if (!Config.isPlaying) {
        FirebaseApp app = FirebaseApp.c();
        app.a();
        remoteConfig = app.g.a(o.class).c();

        l_2.b_2 settingsBuilder = new l_2.b_2();
        // 30 minutes is 1800 seconds, so this value is never negative here.
        long minimumFetchInterval = TimeUnit.MINUTES.toSeconds(30L);
        if (minimumFetchInterval < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                    + minimumFetchInterval + " is an invalid argument");
        }
        settingsBuilder.b = minimumFetchInterval;
        settingsBuilder.a = 5L;
        l_2 settings = new l_2(settingsBuilder, null);

        // Read the default values from the key/value entries of R.xml.config
        Context context = remoteConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                XmlResourceParser xml = resources.getXml(R.xml.config);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // tagName holds the element that is currently open, so text counts as a key or
                // value only inside a key or value element. A later entry with the same key
                // overwrites the earlier one in the HashMap.
                for (; eventType != XmlResourceParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlResourceParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlResourceParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry is stored only once both its key and value were seen. Both
                            // are cleared at its end tag so that a partial entry never carries
                            // into the next one.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing tagName at every end tag keeps whitespace after a closing key
                        // or value tag from overwriting what was read.
                        tagName = null;
                    } else if (eventType == XmlResourceParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException exception) {
            // The entries read so far are kept
        }

        // This labeled block lets a JSONException skip setting the defaults while the fetch below
        // still runs.
        setDefaults:
        {
            ConfigContainer defaultsContainer;
            try {
                Date unusedFetchTime = ConfigContainer.a;
                new JSONObject();
                Date fetchTime = ConfigContainer.a;
                JSONArray emptyArray = new JSONArray();
                JSONObject emptyObject = new JSONObject();
                JSONObject configs = new JSONObject(defaults);
                defaultsContainer = new ConfigContainer(configs, fetchTime, emptyArray, emptyObject);
            } catch (JSONException exception) {
                e.e.a.d.c.a_2.w(null);
                break setDefaults;
            }
            remoteConfig.f.c(defaultsContainer).n(e.e.c.a0.f_2.a);
        }

        e.e.a.d.c.a_2.b(remoteConfig.c, new e_2(remoteConfig, settings));

        ConfigFetchHandler fetchHandler = remoteConfig.g;
        // ConfigFetchHandler.a is used when no interval is stored under this key.
        long storedFetchInterval = fetchHandler.i.c.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.a);
        // The completion result goes to a RemoteConfigCompleteListener that holds this
        // Application.
        fetchHandler.g.b().h(fetchHandler.e_3, new e.e.c.a0.q.g_2(fetchHandler, storedFetchInterval))
                .n(e.e.c.a0.d_2.a).o(remoteConfig.c, new b_2(remoteConfig))
                .c(new RemoteConfigCompleteListener(this));
    }


    }
}
