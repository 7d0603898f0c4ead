/*
 * Click handler for the search button of the content screen. An empty field only gets an error
 * message. Otherwise it hides the keyboard, takes focus from the search and sort buttons, marks
 * the activity as searching and logs the term. It then starts the load task that matches
 * Config.platform, shows the menu buttons, and hides the sidebar if it is shown.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tv.galviren.tvapp.R;

import common.util.StringUtils;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

/**
 * Runs the search for the current section.
 */
public final class ContentSearchClick implements View.OnClickListener {
    public final ContentActivity activity;

    public ContentSearchClick(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isEmpty(activity.views.edSearch)) {
            activity.views.edSearch.setError(activity.getString(R.string.search_is_empty));
        } else {
            activity.hideKeyboard();
            // ContentFocusRunnable makes these two buttons focusable again.
            activity.views.btnShowSearchView.setFocusable(false);
            activity.views.btnSort.setFocusable(false);
            activity.isSearching = true;

            Bundle bundle = new Bundle();
            bundle.putString("search_term", activity.views.edSearch.getText().toString());
            activity.analytics.logEvent("search", bundle);

            // Reload the list of the current section
            switch (Config.platform) {
                // TV and FAV share the live load task. Any platform value outside these four cases
                // loads nothing, but the menu and sidebar steps below still run.
                case "TV":
                case "FAV":
                    activity.new LiveLoadTask().execute();
                    break;
                case "VOD":
                    activity.new VodLoadTask().execute();
                    break;
                case "SERIES":
                    activity.new SeriesLoadTask().execute();
                    break;
            }

            activity.showMenuButtons();
            if (!activity.sidebarHidden) {
                activity.hideSidebar();
            }
        }
    }
}
