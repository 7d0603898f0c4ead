/*
 * Cycles the activity's sortOrder on each click, then reloads the list for the current platform so
 * the new order takes effect.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public final class ContentSortClickListener implements View.OnClickListener {
    public final ContentActivity contentActivity;

    public ContentSortClickListener(ContentActivity activity) {
        contentActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cycle: default to ASC, ASC to DESC, DESC back to default. Any other value is left
        // unchanged, but the reload below still runs.
        switch (contentActivity.sortOrder) {
            case "default":
                contentActivity.sortOrder = "ASC";
                break;
            case "ASC":
                contentActivity.sortOrder = "DESC";
                break;
            case "DESC":
                contentActivity.sortOrder = "default";
                break;
        }

        if (Config.platform.equals("VOD")) {
            contentActivity.new VodLoadTask().execute();
        } else if (Config.platform.equals("SERIES")) {
            contentActivity.new SeriesLoadTask().execute();
        } else {
            // Every platform other than VOD and SERIES, TV and FAV included, reloads live content.
            contentActivity.new LiveLoadTask().execute();
        }
    }
}
