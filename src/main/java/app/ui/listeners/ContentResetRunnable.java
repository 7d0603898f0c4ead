/*
 * Runnable that sets the content activity's backPressedOnce flag back to false and has no other
 * effect.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.ContentActivity;

/**
 * Resets the double-back-press flag.
 */
public final class ContentResetRunnable implements Runnable {
    public final ContentActivity activity;

    public ContentResetRunnable(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
