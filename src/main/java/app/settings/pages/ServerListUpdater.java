package app.settings.pages;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class ServerListUpdater
        implements Runnable {

    public final List servers;
    public final SettingsActivity activity;
    public final k.a.g.c_2 host;
    public final LinearLayout serverLayout;

    public ServerListUpdater(List serverResults, SettingsActivity settingsActivity,
                      k.a.g.c_2 mediaHost, LinearLayout serverLayout1) {
        servers = serverResults;
        activity = settingsActivity;
        host = mediaHost;
        serverLayout = serverLayout1;
    }

    @Override
    public void run() {
        k.a.f.d_2 series = new k.a.f.d_2("");
        series.f = "";
        int i = 0;
        // Iterates a copy so that changes to the list during the loop cannot throw. Every non-null
        // entry must be a Double or the cast throws.
        for (Object single : new ArrayList<>(servers)) {
            series.a(i, (Double) single);
            i++;
        }

        k.a.f.c_2 dataSet = new k.a.f.c_2();
        dataSet.a(series);

        View chartView = e.e.a.e.a_2.P(activity, dataSet, host);

        // Index 0 places the chart ahead of any views already in the layout.
        serverLayout.addView(chartView, 0);
    }
}
