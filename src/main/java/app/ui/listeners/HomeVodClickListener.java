/*
 * On click, switches the shared Config to the VOD platform with category 0 and logs screen_view
 * for ContentActivity with screen_name VOD. It then opens ContentActivity with forFavorNot false
 * and CLEAR_TOP.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import common.util.StringUtils;

import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.util.Config;

public final class HomeVodClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeVodClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Must come before the bundle is filled, since screen_name copies Config.platform and so
        // becomes VOD.
        Config.platform = "VOD";
        // Every click starts from category 0, whatever was selected before.
        Config.categoryIndex = 0;
        Bundle bundle = StringUtils.bundleOf("screen_class", "ContentActivity");
        bundle.putString("screen_name", Config.platform);
        activity.analytics.logEvent("screen_view", bundle);
        Intent intent = new Intent(activity.getApplicationContext(), ContentActivity.class);
        intent.putExtra("forFavorNot", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
