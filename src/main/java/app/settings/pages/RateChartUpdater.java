/*
 * Draws a list of rate values as an achartengine line chart with the given renderer, and inserts
 * it as the first child of the chart layout.
 */
package app.settings.pages;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class RateChartUpdater
        implements Runnable {

    public final List values;
    public final SettingsActivity activity;
    public final XYMultipleSeriesRenderer renderer;
    public final LinearLayout chartLayout;

    public RateChartUpdater(List rates, SettingsActivity settingsActivity,
                      XYMultipleSeriesRenderer seriesRenderer, LinearLayout chart) {
        values = rates;
        activity = settingsActivity;
        renderer = seriesRenderer;
        chartLayout = chart;
    }

    @Override
    public void run() {
        XYSeries series = new XYSeries("");
        series.setTitle("");
        int i = 0;
        // The loop reads a copy of the list, so later changes to the source list do not affect
        // this chart. Each element must be a Double. The x value is the element's position: [12.0,
        // 15.5] gives points (0, 12.0) and (1, 15.5).
        for (Object value : new ArrayList<>(values)) {
            series.add(i, (Double) value);
            i++;
        }

        XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
        dataSet.addSeries(series);

        View chartView = ChartFactory.getLineChartView(activity, dataSet, renderer);

        // Index 0 puts the chart before any existing children. Those children stay until something
        // clears the layout, as SpeedResetTask does.
        chartLayout.addView(chartView, 0);
    }
}
