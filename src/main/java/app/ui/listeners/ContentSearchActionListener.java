package app.ui.listeners;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public final class ContentSearchActionListener implements TextView.OnEditorActionListener {
    public final ContentActivity contentActivity;

    public ContentSearchActionListener(ContentActivity activity) {
        contentActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down of IME_NULL is handled and returns true. Every other action or event
        // returns false.
        if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When this check on the field holds, an error is shown and nothing loads.
            if (e.a.b.a.a_2.u(contentActivity.views.searchField)) {
                contentActivity.views.searchField.setError(
                        contentActivity.getString(R.string.search_is_empty)
                );
            } else {
                contentActivity.hideKeyboard();
                // The search and clear buttons stop taking focus while the results load.
                contentActivity.views.searchButton.setFocusable(false);
                contentActivity.views.clearButton.setFocusable(false);
                // Set before any load task starts.
                contentActivity.isSearching = true;

                Bundle bundle = new Bundle();
                bundle.putString("search_term",
                        contentActivity.views.searchField.getText().toString());
                // The raw search term is logged with the "search" event.
                contentActivity.analytics.logEvent("search", bundle);

                // TV and FAV both use LiveLoadTask. Any other platform starts no load but still
                // gets the menu and sidebar changes.
                switch (Config.platform) {
                    case "TV":
                    case "FAV":
                        contentActivity.new LiveLoadTask(null).execute();
                        break;
                    case "VOD":
                        contentActivity.new VodLoadTask(null).execute();
                        break;
                    case "SERIES":
                        contentActivity.new SeriesLoadTask(null).execute();
                        break;
                }

                contentActivity.showMenuButtons();
                // hideSidebar runs only when the sidebar is not already hidden.
                if (!contentActivity.sidebarHidden) contentActivity.hideSidebar();
            }

            return true;
        }

        return false;
    }
}
