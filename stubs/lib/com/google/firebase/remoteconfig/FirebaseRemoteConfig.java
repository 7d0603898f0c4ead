// Stand-in for Firebase Remote Config (not served here): defaults as the app gives them, values "fetched" only as set by setRemoteValues.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static Map<String, String> remoteValues = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Stand-in only (not in the real SDK): the values the Remote Config server would send.
     * The next fetchAndActivate() activates them. By default there are none.
     */
    public static synchronized void setRemoteValues(Map<String, String> values) {
        remoteValues = values == null ? new HashMap<>() : new HashMap<>(values);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (this) {
            defaults.clear();
            values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        }
        return Tasks.forResult(null);
    }

    /** Activates the values set by setRemoteValues; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        synchronized (FirebaseRemoteConfig.class) {
            fetched = new HashMap<>(remoteValues);
        }
        synchronized (this) {
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return Tasks.forResult(changed);
        }
    }

    public synchronized String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }

    public synchronized long getLong(String key) {
        Long value = parseLong(activated.get(key));
        if (value == null) {
            value = parseLong(defaults.get(key));
        }
        return value == null ? 0L : value;
    }

    private static Long parseLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
