/*
 * Click handler for the content screen's clear button. It empties the search field by setting
 * empty text, then restores the menu buttons through the activity's showMenuButtons.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.ContentActivity;

public final class ContentClearSearchListener implements View.OnClickListener {
    public final ContentActivity contentActivity;

    public ContentClearSearchListener(ContentActivity activity) {
        contentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        contentActivity.views.edSearch.setText("");
        contentActivity.showMenuButtons();
    }
}
