/*
 * Wraps the DiskCache singleton as a typed key-value store whose entries can carry a maximum age.
 * Strings, ints and longs are stored as strings and parsed back on read, while booleans are
 * serialized with ObjectOutputStream into bytes. Each method swallows failures: writes print a
 * stack trace and store nothing, and reads return the supplied default.
 */
package tv.galviren.core.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Objects;

import app.disk.DiskCache;

public class ExpirablePreferences {
    /**
     * Durations counted in seconds, taking a month as 30 days and a year as 365, so TIME_YEAR is
     * 31,536,000, well within int range.
     */
    public static final int TIME_MINUTE = 60;
    public static final int TIME_HOUR = 60 * TIME_MINUTE;
    public static final int TIME_DAY = 24 * TIME_HOUR;
    public static final int TIME_WEEK = 7 * TIME_DAY;
    public static final int TIME_MONTH = 30 * TIME_DAY;
    public static final int TIME_YEAR = 365 * TIME_DAY;
    /**
     * Default age used by the overloads that take no maxCacheAge.
     */
    public static final int TIME_MAX = Integer.MAX_VALUE;

    /**
     * Returns null instead of throwing when DiskCache cannot be obtained; callers then hit a
     * NullPointerException that their own catch blocks absorb.
     */
    public static DiskCache getPreferences() {
        try {
            return DiskCache.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void write(String key, String value) {
        write(key, value, TIME_MAX);
    }

    public static void write(
            String key,
            String value,
            int maxCacheAge) {
        try {
            getPreferences()
                    .putString(
                            key, value, maxCacheAge);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void write(String key, int value) {
        write(key, value, TIME_MAX);
    }

    public static void write(
            String key,
            int value,
            int maxCacheAge) {
        try {
            getPreferences().putString(key, String.valueOf(value), maxCacheAge);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures, including a null cache, are printed and ignored.
     */
    public static void delete(String key) {
        try {
            getPreferences().remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String read(String key) {
        // A missing key or a failure reads as an empty string.
        return read(key, "");
    }

    public static String read(String key, String defaultValue) {
        try {
            return getPreferences().getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int read(String key, int defaultValue) {
        try {
            // A missing key yields null, and parseInt throws on null or non-numeric text, so both
            // cases fall back to defaultValue.
            return Integer.parseInt(getPreferences().getString(key, null));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void write(String key, boolean value) {
        write(key, value, TIME_MAX);
    }

    public static void write(
            String key, boolean value, int maxCacheAge) {
        try {
            DiskCache cache = getPreferences();
            Objects.requireNonNull(cache);
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;

            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                byte[] data = baos.toByteArray();
                // -1 selects a plain byte entry with no age header; the overloads here pass
                // TIME_MAX, so only a caller passing -1 explicitly reaches putBytes.
                if (maxCacheAge != -1) {
                    cache.putBytesWithHeader(
                            key,
                            data,
                            maxCacheAge);
                } else {
                    cache.putBytes(key, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    oos.close();
                } catch (IOException ioException) {
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean read(String key, boolean defaultValue) {
        try {
            return getPreferences().getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void write(String key, long value) {
        write(key, value, TIME_MAX);
    }

    public static void write(
            String key, long value, int maxCacheAge) {
        try {
            getPreferences().putString(key, String.valueOf(value), maxCacheAge);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long read(String key, long defaultValue) {
        try {
            // Same fallback as the int read: an absent or non-numeric value returns defaultValue.
            return Long.parseLong(getPreferences().getString(key, null));
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
