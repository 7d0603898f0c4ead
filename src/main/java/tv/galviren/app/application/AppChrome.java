package tv.galviren.app.application;

import android.app.Application;
import android.app.UiModeManager;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;

import com.tv.galviren.tvapp.R;

import common.android.core.api.ApiClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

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

    public FirebaseRemoteConfig remoteConfig = null;
    @Override
    public void onCreate() {
        super.onCreate();

        ApiClient.appContext = getApplicationContext();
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
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(30L))
                .setFetchTimeoutInSeconds(5L)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Default values come from the key/value entries of R.xml.config
        remoteConfig.setDefaultsAsync(R.xml.config);
        // The completion result goes to a RemoteConfigCompleteListener that holds this
        // Application.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(this));
    }


    }
}
