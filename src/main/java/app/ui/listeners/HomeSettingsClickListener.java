/*
 * On click, logs a screen_view analytics event naming SettingsActivity, then opens
 * SettingsActivity using the application context.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import common.util.StringUtils;

import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.activities.tv.SettingsActivity;

public final class HomeSettingsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
        Bundle bundle = StringUtils.bundleOf("screen_class", "SettingsActivity");
        activity.analytics.logEvent("screen_view", bundle);
        // With CLEAR_TOP, if SettingsActivity is already in the task, the activities above it are
        // closed instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
