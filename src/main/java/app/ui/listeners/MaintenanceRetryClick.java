/*
 * Retries startup from the maintenance screen by launching the splash screen again, then finishes
 * the maintenance activity so Back does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import tv.galviren.app.activities.tv.MaintenanceActivity;
import tv.galviren.app.activities.tv.SplashActivity;

public final class MaintenanceRetryClick implements View.OnClickListener {
    public final MaintenanceActivity activity;

    @Override
    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SplashActivity.class));
        this.activity.finish();
    }
    
    public MaintenanceRetryClick(final MaintenanceActivity activity) {
        this.activity = activity;
    }
}
