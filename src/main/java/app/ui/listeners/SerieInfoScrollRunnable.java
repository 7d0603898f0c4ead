/*
 * Scrolls the scroll view of the series info screen's phone layout back to its top-left corner
 * when run.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.SerieInfoActivity;

public final class SerieInfoScrollRunnable implements Runnable {
    public final SerieInfoActivity activity;

    @Override
    public final void run() {
        this.activity.phoneBinding.scrollView.scrollTo(0, 0);
    }
    
    public SerieInfoScrollRunnable(final SerieInfoActivity activity) {
        this.activity = activity;
    }
}
