package app.ui.listeners;

import tv.galviren.app.activities.tv.SerieInfoActivity;

/**
 * Callback bound to the series info task.
 */
public final class SerieInfoCallback implements e.e.a.e.b0.e_2.b_2 {

    public final SerieInfoActivity.SerieInfoFetchTask task;

    /**
     * Only stores the task; this class declares no methods of its own.
     */
    public SerieInfoCallback(SerieInfoActivity.SerieInfoFetchTask task) { this.task = task; }
}
