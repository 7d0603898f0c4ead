package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tv.galviren.app.activities.tv.ContentActivity;

/**
 * Resets the search field, keeps focus on it, hides the menu buttons and toggles the keyboard.
 */
public final class SearchInputResetListener implements View.OnClickListener {
    public final ContentActivity activity;

    public SearchInputResetListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ContentActivity activity = this.activity;
        activity.views.edSearch.setText("");
        activity.views.edSearch.requestFocus();
        activity.hideMenuButtons();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Because this toggles, a keyboard already showing gets hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
