/*
 * Holds process-wide state as public static fields (login, playback, channel and category lists,
 * layout sizes) plus helpers for hashing, duration text, file deletion and device reporting. Class
 * initialization loads the native library first. It then fills the license key, API server
 * addresses, user agent and reseller flag from native calls, and reads the Android ID through
 * ApiClient's context. Every reader shares one copy of each field, so a write from one screen is
 * seen everywhere.
 */
package tv.galviren.app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Base64;

import common.android.core.api.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import app.update.model.Profile;

import org.json.JSONArray;

import tv.galviren.core.utilities.Encrypt;

public class Config {

    // the native methods below are provided by libgalviren
    static {
        // Runs before the static field initializers below that call native methods, licenseKey
        // being the first of them; a native call before the library loads throws
        // UnsatisfiedLinkError.
        System.loadLibrary("galviren");
    }

    public static boolean isFireTv = false;

    public static boolean isLoggedIn = false;
    public static int latestVersion = 0;
    public static boolean isPlaying = false;
    public static String lastUrl = "";

    public static int categoryIndex = 1234567890;

    public static int resizeMode;
    public static final String licenseKey = LicenseKeyFromJNI();
    /**
     * Evaluated during class initialization, so ApiClient.appContext must already be set when
     * Config is first used, or initialization of Config fails here.
     */
    public static String androidId = Settings.Secure.getString(ApiClient.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    //videoplayer type
    public static String playerType = "EXO";

    public static String parentalPassword= null;

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters long, or an empty string if MD5 is unavailable.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            final byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aData : messageDigest) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff"; a value
                // of 10 gives "a", which the loop pads to "0a" so each byte takes two digits.
                String h = Integer.toHexString(0xFF & aData);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String serverUrl(Profile info) {
        return  Encrypt.decrypt(info.serverUrl);
    }

    /**
     * Children are deleted before their directory because a non-empty directory cannot be deleted;
     * the first failure throws and leaves the remaining entries in place.
     */
    public static void deleteRecursively(File f) throws FileNotFoundException {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteRecursively(child);
            }
        }

        if (!f.delete()) {
            throw new FileNotFoundException("Unable to delete: " + f);
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(int sec) {
        return String.format(
                "%02d:%02d:%02d", sec / 3600,
                (sec % 3600) / 60, (sec % 60));
    }

    public static String defaultProfile = "Default";


    public static JSONArray channelList = null;
    public static JSONArray categoryList = null;

    public static int failureCount = 0;
    public static int retryCount = 0;

    public static final List<String> trustedHosts = new ArrayList<String>() {
        {
            add("galviren.tv");
        }
    };

    public static boolean isTvDevice = false;
    public static String platform ="TV";

    public static String logTag ="GALVIREN_TAG";
    public static String sleepMode = "off";

    public static String lockState = "locked";

    public static int bufferSize = 40;

    /**
     * Serializes a small map of app and device details to JSON, deflates it and returns
     * single-line Base64 text.
     */
    public static String compressedDeviceInfo() throws IOException {

        Map<String, String> deviceInfoDetails = new ArrayMap<>();
        deviceInfoDetails.put("AppVersion", "2.1.81");
        deviceInfoDetails.put("BuildID", String.valueOf(20127));
        deviceInfoDetails.put("AndroidVersion", Build.VERSION.RELEASE);
        deviceInfoDetails.put("DeviceBrand",Build.BRAND);
        deviceInfoDetails.put("IsTVDevice",String.valueOf(Config.isTvDevice));

        // compress data
        byte[] output = ApiClient.toJson(deviceInfoDetails).toString().getBytes();
        ByteArrayOutputStream o = new ByteArrayOutputStream();

        // Compression decorator
        try (DeflaterOutputStream os = new DeflaterOutputStream(o)) {
            os.write(output);
        }

        return Base64.encodeToString(o.toByteArray(), Base64.NO_WRAP);
    }

    public static String categoryName ="";

    // Grid cell size that ContentActivity computes for the item adapters, and the item padding.
    public static int vodColumnWidth;
    public static int vodRowHeight;
    public static int thumbWidth;

    public static boolean autoHideKeyboard = true;
    public static String timeZone;


    public static native String FallbackAPIServer();
    public static final String fallbackApiServer  = FallbackAPIServer();

    public static native String MainAPIServerURL();
    public static String mainApiServerUrl  = MainAPIServerURL();

    public static native String GetBaseUserAgent();
    public static final String baseUserAgent  = GetBaseUserAgent();
    /**
     * Combines the native base agent with the same version string that compressedDeviceInfo
     * reports as AppVersion; it is not final, so it can be replaced at runtime.
     */
    public static String userAgent =  baseUserAgent + "-v" + "2.1.81";

    public static native String IsResellerApp();
    public static final String resellerApp = IsResellerApp();

    public static native String LicenseKeyFromJNI();
}
