/*
 * Turns a list of Double values into a one-series line chart and inserts the chart view as the
 * first child of container, above any existing children. Each element's list index becomes its x
 * value and the element its y value. run adds a view, so it must execute on the UI thread.
 */
package app.settings.pages;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class ChartBuildTask implements Runnable {
    public final List values;
    public final SettingsActivity activity;
    public final XYMultipleSeriesRenderer renderer;
    public final LinearLayout container;

    public ChartBuildTask(final List values, final SettingsActivity activity, final XYMultipleSeriesRenderer renderer, final LinearLayout container) {
        this.values = values;
        this.activity = activity;
        this.renderer = renderer;
        this.container = container;
    }

    @Override
    public final void run() {
        final XYSeries series = new XYSeries("");
        series.setTitle("");
        int i = 0;
        // The loop walks a copy of values, so later changes to the caller's list do not affect
        // this pass.
        final Iterator iterator = new ArrayList<>(values).iterator();
        while (iterator.hasNext()) {
            Double val = (Double) iterator.next();

            // The first point is always plotted at 0 whatever its value, so [3.2, 5.0] gives the
            // points (0, 0) and (1, 5.0).
            if (i == 0) {
                val = 0.0;
            }

            series.add(i, val);
            i++;
        }

        final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        dataset.addSeries(series);

        container.addView(ChartFactory.getLineChartView(activity, dataset, renderer), 0);
    }
}
