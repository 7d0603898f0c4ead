package app.ui.listeners;

import e.e.a.d.j.c_2;
import e.e.a.d.j.e0;
import e.e.a.d.j.h_2;
import e.e.a.d.j.j_2;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;

public final class SettingsFacebookTokenListener implements c_2 {
    public final SettingsActivity activity;
    
    @Override
    public final void a(final h_2 task) {
        if (task.m()) {
            final String logTag = Config.logTag;
            ((e0)SettingsActivity.auth.f.u(true)).e(j_2.a, new ThreadStartCallback(this.activity));
        }
        else {
            final String logTag2 = Config.logTag;
            task.i();
            this.activity.runOnUiThread((Runnable)new SettingsLoginFailureRunnable(this.activity));
        }
    }
    
    public SettingsFacebookTokenListener(final SettingsActivity activity) {
        this.activity = activity;
    }
}
