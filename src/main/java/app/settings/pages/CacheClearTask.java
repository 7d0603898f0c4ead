/*
 * Clears Glide's disk cache for the settings activity on the AsyncTask background thread, since
 * Glide needs that call made off the main thread.
 */
package app.settings.pages;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import tv.galviren.app.activities.tv.SettingsActivity;

public class CacheClearTask extends AsyncTask<Void, Void, Void> {
    public final SettingsActivity activity;

    public CacheClearTask(AppPanel appPanel, SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public Void doInBackground(Void[] voids) {
        Glide.get(activity).clearDiskCache();
        return null;
    }
}
