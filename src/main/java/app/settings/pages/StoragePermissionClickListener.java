/*
 * Starts the APK download through SettingsActivity's static updater once write access to external
 * storage is available, and records this in the static permissionGranted flag.
 */
package app.settings.pages;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class StoragePermissionClickListener
        implements View.OnClickListener {

    public final SettingsActivity activity;

    public StoragePermissionClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // Below API 23 (Android 6.0), this permission is granted at install time, so the download
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = activity.checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // The download starts and the flag is set only when write access is already
            // granted.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                SettingsActivity.apkUpdater.startDownload();
                SettingsActivity.permissionGranted = true;
            } else {
                // Without the permission, only the request is made and nothing is downloaded. The
                // answer reaches the activity's permission-result callback with request code 1234.
                ActivityCompat.requestPermissions(activity, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                }, 1234);
            }
        } else {
            SettingsActivity.apkUpdater.startDownload();
            SettingsActivity.permissionGranted = true;
        }
    }
}
