/*
 * Runnable that hands a SerieInfoScrollRunnable for the same activity to runOnUiThread, which runs
 * it at once or queues it on the UI thread.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.SerieInfoActivity;

/**
 * Posts the scroll runnable to the UI thread.
 */
public final class SerieInfoRunnable implements Runnable {
    public final SerieInfoActivity activity;

    public SerieInfoRunnable(SerieInfoActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.runOnUiThread(new SerieInfoScrollRunnable(activity));
    }

}
