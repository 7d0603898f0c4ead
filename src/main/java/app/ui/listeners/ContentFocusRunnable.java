/*
 * Runnable that makes the search and sort buttons focusable again, reversing the
 * setFocusable(false) calls that ContentSearchClick makes when a search starts.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.ContentActivity;

/**
 * Makes the menu buttons focusable again.
 */
public final class ContentFocusRunnable implements Runnable {
    public final ContentActivity activity;

    public ContentFocusRunnable(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.views.btnShowSearchView.setFocusable(true);
        activity.views.btnSort.setFocusable(true);
    }
}
