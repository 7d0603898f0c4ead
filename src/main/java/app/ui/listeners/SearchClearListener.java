/*
 * Click handler that empties the search box, focuses it, hides the menu buttons and forces the
 * soft keyboard up, so the user can type a new query at once.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tv.galviren.app.activities.tv.ContentActivity;

public final class SearchClearListener implements View.OnClickListener {
    public final ContentActivity activity;

    public SearchClearListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.views.edSearch.setText("");
        activity.views.edSearch.requestFocus();
        activity.hideMenuButtons();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
