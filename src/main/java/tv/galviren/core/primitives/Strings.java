package tv.galviren.core.primitives;

import tv.galviren.app.util.Config;

public class Strings {
    /** The hex MD5 of s, as Config.md5 gives it. */
    public static String md5(String s) {
        return Config.md5(s);
    }
}
