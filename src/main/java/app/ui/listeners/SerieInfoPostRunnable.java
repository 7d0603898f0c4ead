/*
 * Runnable that hands a SerieScrollRunnable for the same fetch task to runOnUiThread, so the phone
 * layout's scroll happens on the UI thread.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.SerieInfoActivity;

/**
 * Posts the scroll runnable to the UI thread.
 */
public final class SerieInfoPostRunnable implements Runnable {

    public final SerieInfoActivity.SerieInfoFetchTask task;

    public SerieInfoPostRunnable(SerieInfoActivity.SerieInfoFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.runOnUiThread(new SerieScrollRunnable(task));
    }
}
