package tv.galviren.core.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The reversible encoding of stored credentials (Base64 of the UTF-8 text), also used for the
 * licence answer.
 */
public class Encrypt {

    public static String encrypt(String plain) {
        if (plain == null) return null;
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String stored) {
        return decrypt(stored, false);
    }

    /**
     * A null value, or one that is not in the encoding, gives null.
     */
    public static String decrypt(String stored, boolean urlSafe) {
        if (stored == null) return null;
        try {
            int flags = Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0);
            return new String(Base64.decode(stored, flags), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
