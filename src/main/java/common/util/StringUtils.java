package common.util;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.ui.listeners.LoginInfoFetcher;
import app.update.model.Profile;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Small string helpers shared by the screens.
 */
public class StringUtils {

    /**
     * True when the field holds no text, which callers show as a field-empty error.
     */
    public static boolean isEmpty(TextView field) {
        return field.getText().toString().trim().isEmpty();
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String joinPath(String first, String second) {
        return first + second;
    }

    /**
     * Appends the profile's decoded server URL, then the suffix.
     */
    public static void appendProfile(Profile profile, StringBuilder builder, String suffix) {
        builder.append(Config.serverUrl(profile)).append(suffix);
    }

    /**
     * Appends the decoded stored value, then the suffix.
     */
    public static void appendValue(String stored, StringBuilder builder, String suffix) {
        builder.append(Encrypt.decrypt(stored)).append(suffix);
    }

    /**
     * Appends the decoded stored value, URL-encoded for a query string, then the suffix.
     */
    public static void appendParam(String stored, StringBuilder builder, String suffix) {
        builder.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(stored))).append(suffix);
    }

    public static StringBuilder messageBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static void logException(Exception e, StringBuilder message) {
        Log.w(Config.logTag, message.append(e).toString());
    }

    // Other names the licence check uses for the prefix builder and the exception log.
    public static StringBuilder tagged(String prefix) {
        return messageBuilder(prefix);
    }

    public static void logError(Exception e, StringBuilder message) {
        logException(e, message);
    }
}
