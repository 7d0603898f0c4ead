/*
 * When run, sets the home activity's exitPending flag back to false; nothing else is changed.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.HomeActivity;

public final class ClearHomeFlagRunnable implements Runnable {
    public final HomeActivity activity;

    public ClearHomeFlagRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        this.activity.exitPending = false;
    }
}
