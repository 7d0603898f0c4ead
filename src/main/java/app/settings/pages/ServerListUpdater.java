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

public final class ServerListUpdater
        implements Runnable {

    public final List servers;
    public final SettingsActivity activity;
    public final XYMultipleSeriesRenderer host;
    public final LinearLayout serverLayout;

    public ServerListUpdater(List serverResults, SettingsActivity settingsActivity,
                      XYMultipleSeriesRenderer mediaHost, LinearLayout serverLayout1) {
        servers = serverResults;
        activity = settingsActivity;
        host = mediaHost;
        serverLayout = serverLayout1;
    }

    @Override
    public void run() {
        XYSeries series = new XYSeries("");
        series.setTitle("");
        int i = 0;
        // Iterates a copy so that changes to the list during the loop cannot throw. Every non-null
        // entry must be a Double or the cast throws.
        for (Object single : new ArrayList<>(servers)) {
            series.add(i, (Double) single);
            i++;
        }

        XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
        dataSet.addSeries(series);

        View chartView = ChartFactory.getLineChartView(activity, dataSet, host);

        // Index 0 places the chart ahead of any views already in the layout.
        serverLayout.addView(chartView, 0);
    }
}
