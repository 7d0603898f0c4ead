/*
 * When clicked, clears the app's caches. It deletes the cache directory recursively through
 * AppPanel, drops Glide's in-memory images, starts a CacheClearTask and then shows a toast.
 */
package app.settings.pages;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class ClearCacheClickListener
        implements View.OnClickListener {

    public final AppPanel panel;
    public final SettingsActivity activity;

    public ClearCacheClickListener(AppPanel appPanel, SettingsActivity settingsActivity) {
        panel = appPanel;
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // Any exception in these steps is caught and printed. Once a step throws, the later steps,
        // including the toast, are skipped, but the click does not crash the activity.
        try {
            //Delete cached items
            AppPanel.deleteRecursively(activity.getCacheDir());

            //Clear in-memory image caches
            Glide.get(activity).clearMemory();

            new CacheClearTask(panel, activity).execute();

            //Notify the user
            Toast.makeText(activity, R.string.app_settings_delete_cache_toast, Toast.LENGTH_LONG)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
