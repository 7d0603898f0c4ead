/*
 * Switches the app to the series catalog and opens the content screen from home. It writes the
 * shared Config.platform and Config.categoryIndex before launching, so they are set before the
 * content screen starts. It also logs a screen_view analytics event that names the platform.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.util.StringUtils;

import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.util.Config;

public final class HomeSeriesClick implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {
        Config.platform = "SERIES";
        // The category goes back to the first entry each time series is chosen.
        Config.categoryIndex = 0;
        final Bundle bundle = StringUtils.bundleOf("screen_class", "ContentActivity");
        bundle.putString("screen_name", Config.platform);
        this.activity.analytics.logEvent("screen_view", bundle);
        final Intent intent = new Intent(this.activity.getApplicationContext(), ContentActivity.class);
        intent.putExtra("forFavorNot", false);
        // CLEAR_TOP finishes any activities above an existing ContentActivity in the task instead
        // of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
    
    public HomeSeriesClick(final HomeActivity activity) {
        this.activity = activity;
    }
}
