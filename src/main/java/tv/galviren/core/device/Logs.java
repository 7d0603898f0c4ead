/*
 * Sends a warning with its tag to Android's log at warn level.
 */
package tv.galviren.core.device;

import android.util.Log;

public class Logs {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
