/*
 * Resets the speed test display for a new run. The ping, download and upload texts go back to
 * zero, and each of the three chart layouts loses all its child views, so RateChartUpdater's later
 * insertions start from empty. It touches views, so it has to run on the UI thread.
 */
package app.settings.pages;

import android.widget.LinearLayout;

public final class SpeedResetTask
        implements Runnable {

    public final SpeedTestRunnable speedTest;
    public final LinearLayout pingLayout;
    public final LinearLayout downloadLayout;
    public final LinearLayout uploadLayout;

    public SpeedResetTask(SpeedTestRunnable speedTestRunnable, LinearLayout pingChart,
                   LinearLayout downloadChart, LinearLayout uploadChart) {
        speedTest = speedTestRunnable;
        pingLayout = pingChart;
        downloadLayout = downloadChart;
        uploadLayout = uploadChart;
    }

    @Override
    public void run() {
        speedTest.pingText.setText("0 ms");
        pingLayout.removeAllViews();
        speedTest.downloadText.setText("0 Mbps");
        downloadLayout.removeAllViews();
        speedTest.uploadText.setText("0 Mbps");
        uploadLayout.removeAllViews();
    }
}
