/*
 * Shows short or long toasts through ApiClient's application context, so callers need no Activity;
 * call from a Looper thread, such as the main thread.
 */
package tv.galviren.core.android;

import android.widget.Toast;

import common.android.core.api.ApiClient;

public class SimpleToast {

    public static void showShort(String message) {
        Toast.makeText(ApiClient.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(ApiClient.appContext, message, Toast.LENGTH_LONG).show();
    }
}
