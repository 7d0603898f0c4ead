/*
 * At startup the application stores its context on ApiClient, decides whether it runs on a TV-like
 * device, and sets up Firebase Remote Config. The TV check runs a chain of fallbacks. The Fire TV
 * flag can override the result. Both flags go into static fields on Config for the rest of the app
 * to read. Unless Config.isPlaying is set, Remote Config gets a 30-minute minimum fetch interval,
 * a 5-second fetch timeout and defaults read from the R.xml.config resource. It then fetches and
 * activates, and RemoteConfigCompleteListener receives the completion.
 */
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

import common.android.core.api.ApiClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

import app.core.base.config.RemoteConfigCompleteListener;
import tv.galviren.app.util.Config;

public class AppChrome extends Application {

    /**
     * Stays null when Config.isPlaying is true during onCreate; otherwise it holds the
     * FirebaseRemoteConfig singleton.
     */
    public FirebaseRemoteConfig remoteConfig = null;
    @Override
    public void onCreate() {
        super.onCreate();

        // Set from the application context, which lives as long as the process, not from an
        // activity.
        ApiClient.appContext = getApplicationContext();
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        // Checks run from the leanback feature, to the UI mode, to battery capacity, to the
        // hardware mix; each later check runs only while isTvDevice is still false, so the first
        // positive one decides.
        Config.isTvDevice =  getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        if (!Config.isTvDevice) {
            Config.isTvDevice = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

            if (!Config.isTvDevice) {
                // A device that reports no battery capacity is treated as a TV box
                Object batteryService = getSystemService(BATTERY_SERVICE);
                if (batteryService != null) {
                    // Only a capacity of exactly 0 gives true; any other returned value, including
                    // a negative one, leaves the device counted as not a TV.
                    Config.isTvDevice = ((BatteryManager) batteryService).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                            == 0;
                }
            }

            if (!Config.isTvDevice) {
                // All three must hold: USB host, Ethernet, and no touchscreen.
                Config.isTvDevice = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)
                        && getPackageManager().hasSystemFeature(PackageManager.FEATURE_ETHERNET)
                        && !getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
            }
        }

        // The Fire TV hardware feature is stored in Config.isFireTv, and when present it forces
        // isTvDevice true whatever the earlier checks found.
        if(Config.isFireTv = getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")){
            Config.isTvDevice = true;
        }

        // When Config.isPlaying is true, the whole Remote Config setup and fetch is skipped.
        if (!Config.isPlaying) {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            // 30 minutes converts to 1800 seconds.
            long minimumFetchInterval = TimeUnit.MINUTES.toSeconds(30L);
            if (minimumFetchInterval < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + minimumFetchInterval + " is an invalid argument");
            }
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(minimumFetchInterval)
                    .setFetchTimeoutInSeconds(5L)
                    .build();

            // Read the default values from the key/value entries of R.xml.config
            Context context = getApplicationContext();
            // Holds only entries that have both a key and a value; a repeated key keeps the later
            // entry's value.
            HashMap<String, String> defaults = new HashMap<>();
            try {
                Resources resources = context.getResources();
                if (resources != null) {
                    XmlResourceParser xml = resources.getXml(R.xml.config);
                    int eventType = xml.getEventType();
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // START_TAG records the open tag name, TEXT under key or value stores its
                    // text, and the entry END_TAG commits the pair; for example, entry/key
                    // "a"/value "b" yields a→b.
                    for (; eventType != XmlResourceParser.END_DOCUMENT; eventType = xml.next()) {
                        if (eventType == XmlResourceParser.START_TAG) {
                            tagName = xml.getName();
                        } else if (eventType == XmlResourceParser.END_TAG) {
                            if (xml.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                }
                                key = null;
                                value = null;
                            }
                            // Clearing the tag name on every close means whitespace between tags
                            // is never taken as a key or value.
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
            // Copied into a String-to-Object map, the value type setDefaultsAsync takes.
            remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));
            remoteConfig.setConfigSettingsAsync(settings);

            // Runs after the defaults and settings are requested, so the activated values sit on
            // top of the XML defaults.
            remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(this));
        }


    }
}
