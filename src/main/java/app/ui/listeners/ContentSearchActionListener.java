/*
 * Handles the editor action of the content screen's search field. An empty field gets an error
 * message. Otherwise the keyboard closes, the search and sort buttons lose focusability,
 * isSearching is set and a "search" analytics event records the term. A load task chosen by
 * Config.platform then starts. Returning true consumes the key event, and false leaves it to other
 * handlers.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import common.util.StringUtils;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public final class ContentSearchActionListener implements TextView.OnEditorActionListener {
    public final ContentActivity contentActivity;

    public ContentSearchActionListener(ContentActivity activity) {
        contentActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The actionId test runs first, so event is only read when actionId is IME_NULL. Key-up
        // events and every other action fall through to return false.
        if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (StringUtils.isEmpty(contentActivity.views.edSearch)) {
                contentActivity.views.edSearch.setError(
                        contentActivity.getString(R.string.search_is_empty)
                );
            } else {
                contentActivity.hideKeyboard();
                // The search and sort buttons stop taking focus while the results load.
                contentActivity.views.btnShowSearchView.setFocusable(false);
                contentActivity.views.btnSort.setFocusable(false);
                contentActivity.isSearching = true;

                Bundle bundle = new Bundle();
                bundle.putString("search_term",
                        contentActivity.views.edSearch.getText().toString());
                contentActivity.analytics.logEvent("search", bundle);

                // TV and FAV share the live loader. Any other platform value starts no task, yet
                // the menu buttons and sidebar below are still updated.
                switch (Config.platform) {
                    case "TV":
                    case "FAV":
                        contentActivity.new LiveLoadTask().execute();
                        break;
                    case "VOD":
                        contentActivity.new VodLoadTask().execute();
                        break;
                    case "SERIES":
                        contentActivity.new SeriesLoadTask().execute();
                        break;
                }

                contentActivity.showMenuButtons();
                // hideSidebar is only called while the sidebar is showing.
                if (!contentActivity.sidebarHidden) contentActivity.hideSidebar();
            }

            return true;
        }

        return false;
    }
}
