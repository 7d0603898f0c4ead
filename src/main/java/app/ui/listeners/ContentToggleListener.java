/*
 * Click handler that flips the content screen's sidebar: it reads the activity's sidebarHidden
 * flag and calls showSidebar when the sidebar is hidden, hideSidebar otherwise.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.ContentActivity;

public final class ContentToggleListener implements View.OnClickListener {
    public final ContentActivity activity;

    public ContentToggleListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isSidebarHidden = activity.sidebarHidden;
        if (isSidebarHidden) {
            activity.showSidebar();
        } else {
            activity.hideSidebar();
        }
    }
}
