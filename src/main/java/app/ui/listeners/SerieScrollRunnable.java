/*
 * Runnable that scrolls the phone binding's scroll view to its top-left corner. It uses
 * phoneBinding without checking the device type, so that binding must exist.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.SerieInfoActivity;

/**
 * Scrolls the phone layout back to the top.
 */
public final class SerieScrollRunnable implements Runnable {

    public final SerieInfoActivity.SerieInfoFetchTask task;

    public SerieScrollRunnable(SerieInfoActivity.SerieInfoFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.phoneBinding.scrollView.scrollTo(0, 0);
    }
}
