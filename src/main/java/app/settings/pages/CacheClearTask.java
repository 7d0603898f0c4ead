package app.settings.pages;

import android.os.AsyncTask;

import java.util.Objects;

import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * Clears the image disk cache on the AsyncTask worker thread. The AppPanel argument is not kept.
 */
public class CacheClearTask extends AsyncTask<Void, Void, Void> {
    public final SettingsActivity activity;

    public CacheClearTask(AppPanel appPanel, SettingsActivity settingsAdapter) {
        activity = settingsAdapter;
    }

    @Override
    public Void doInBackground(Void[] voids) {
        e.b.a.c_2 glide = e.b.a.c_2.b(activity);
        Objects.requireNonNull(glide);
        // Clearing the image disk cache must happen off the main thread
        if (!e.b.a.t.j_2.h()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        // Only the disk cache is cleared here. The return value is always null.
        glide.h.g.a().clear();
        return null;
    }
}
