package app.ui.listeners;

import java.util.Objects;

import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * Casts the result to e.e.c.p.q, which throws on any other type, and runs
 * SettingsFacebookLoginRunnable on a new thread.
 */
public final class ThreadStartCallback implements e.e.a.d.j.e_2 {
    public final SettingsActivity activity;

    public ThreadStartCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void b(Object obj) {
        SettingsActivity activity = this.activity;
        e.e.c.p.q signUpResponse = (e.e.c.p.q) obj;
        Objects.requireNonNull(activity);
        new Thread(new SettingsFacebookLoginRunnable(activity, signUpResponse)).start();
    }
}
