/*
 * Builds the app settings page from an inflated layout and wires its two buttons. The cache button
 * gets a listener that is handed this panel and the activity, and the update button gets a
 * storage-permission listener. deleteRecursively is a static helper that removes a file, or a
 * whole directory tree depth first.
 */
package app.settings.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.tv.galviren.tvapp.R;

import java.io.File;

import app.callbacks.SettingItemFactory;
import tv.galviren.app.activities.tv.SettingsActivity;

public class AppPanel implements SettingItemFactory {

    /**
     * Deletes the given file, or the given directory and all their children recursively
     *
     * @param dir The file or directory to be deleted
     * @return true if everything was deleted
     */
    public static boolean deleteRecursively(File dir) {
        // Children are deleted before their directory, because a directory must be empty to be
        // removed. The first child that fails stops the walk and returns false, and later children
        // are left in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteRecursively(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null path, or one that is neither a directory nor a file (such as one that does
            // not exist), gives false.
            return false;
        }
    }

    @Override
    public View createView(SettingsActivity activity, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainLayout = mInflater.inflate(R.layout.settings_app, parent, false);

        MaterialButton cacheButton = mainLayout.findViewById(R.id.deleteCacheButton);
        MaterialButton updateButton = mainLayout.findViewById(R.id.updateAppButton);

        cacheButton.setOnClickListener(new ClearCacheClickListener(this, activity));

        updateButton.setOnClickListener(new StoragePermissionClickListener(activity));

        return mainLayout;
    }

    @Override
    public int getType() {
        return R.string.app_settings;
    }
}
