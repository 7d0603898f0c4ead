/*
 * Runs one speed test on a background thread. It first waits for the host lookup thread kept in
 * SpeedTestPage, then measures ping, download and upload in that order, four rounds each, against
 * the address that lookup found. Views are only touched through tasks posted with runOnUiThread,
 * which run in the order posted. The gauge shares state across rounds: the static needleAngle and
 * lastNeedleAngle on SpeedTestPage, and rotateAnimation here.
 */
package app.settings.pages;

import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.speedtest.DownloadResult;
import app.speedtest.PingResult;
import app.speedtest.SpeedTestThread;
import app.speedtest.UploadResult;
import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * One run of the speed test against the profile's portal, off the UI thread: ping, download and
 * upload in turn, each shown as text, on the gauge and in a chart.
 */
public final class SpeedTestRunnable implements Runnable {
    /**
     * Four rounds per phase. With 250 ms per round, download and upload each transfer for at least
     * about a second, because a request still under way when time is up finishes first.
     */
    private static final int ROUNDS = 4;
    private static final long ROUND_MILLIS = 250;

    public final SpeedTestPage speedTest;
    public final SettingsActivity activity;
    public final Button button;
    public final DecimalFormat decimalFormat;
    public final TextView pingText;
    public final TextView downloadText;
    public final TextView uploadText;
    public final LinearLayout pingChart;
    public final LinearLayout downloadChart;
    public final LinearLayout uploadChart;
    public final ImageView needle;
    /**
     * DownloadRateUpdater.run assigns this field and showRate's task starts it, both on the UI
     * thread.
     */
    public RotateAnimation rotateAnimation;

    public SpeedTestRunnable(SpeedTestPage speedTestPage, View view, SettingsActivity settingsActivity,
                             Button startButton, DecimalFormat format) {
        speedTest = speedTestPage;
        activity = settingsActivity;
        button = startButton;
        decimalFormat = format;
        pingText = view.findViewById(R.id.ping_text);
        downloadText = view.findViewById(R.id.download_text);
        uploadText = view.findViewById(R.id.upload_text);
        pingChart = view.findViewById(R.id.chart_ping);
        downloadChart = view.findViewById(R.id.chart_download);
        uploadChart = view.findViewById(R.id.chart_upload);
        needle = view.findViewById(R.id.speedtest_needle);
    }

    @Override
    public void run() {
        // Wait up to 10 s for the host lookup
        SpeedTestThread hostLookup = speedTest.speedTestThread;
        try {
            // An interrupt during the wait ends the run without posting anything to the UI.
            hostLookup.join(10000);
        } catch (InterruptedException e) {
            return;
        }
        // This covers a lookup still running after 10 s, or one that found an address that did not
        // answer; both are reported as no connection. Only this branch clears speedTestThread.
        if (hostLookup.isAlive() || (hostLookup.apiUrl != null && !hostLookup.reachable)) {
            speedTest.speedTestThread = null;
            activity.runOnUiThread(new NoConnectionTask(activity, button));
            return;
        }
        // A finished lookup can leave apiUrl null, as SpeedTestThread does when no profile is
        // saved.
        if (hostLookup.apiUrl == null) {
            activity.runOnUiThread(new ProblemMessageUpdater(button));
            return;
        }
        String apiUrl = hostLookup.apiUrl;

        XYMultipleSeriesRenderer pingRenderer = renderer(Color.parseColor("#5b5b5b"));
        XYMultipleSeriesRenderer downloadRenderer = renderer(Color.parseColor("#4d5a6a"));
        XYMultipleSeriesRenderer uploadRenderer = renderer(Color.parseColor("#4d5a6a"));
        activity.runOnUiThread(new SpeedResetTask(this, pingChart, downloadChart, uploadChart));

        // Ping
        PingResult ping = new PingResult();
        List<Double> pingRates = new ArrayList<>();
        for (int i = 0; i < ROUNDS; i++) {
            // PingResult.measure returns -1 when the host does not answer. The clamp charts that
            // round as 0, while avgPing only averages rounds that answered.
            pingRates.add(Math.max(0, ping.measure(apiUrl)));
            activity.runOnUiThread(new PingTextUpdater(this, decimalFormat, ping));
            // Each post gets a copy of the list so far, so a queued task shows exactly the rounds
            // measured when it was posted. Each RateChartUpdater adds a new chart view at the top
            // of the layout.
            activity.runOnUiThread(new RateChartUpdater(new ArrayList<>(pingRates), activity, pingRenderer, pingChart));
        }
        // This is posted once after the loop. It shows the average over all rounds that answered,
        // or 0 if none did.
        activity.runOnUiThread(new AveragePingUpdater(this, decimalFormat, ping));

        // Download
        List<Double> downloadRates = new ArrayList<>();
        for (int i = 0; i < ROUNDS; i++) {
            DownloadResult download = new DownloadResult();
            // For example, 312,500 bytes read in 0.25 s gives 312500 × 8 / 0.25 / 1e6 = 10 Mbps.
            downloadRates.add(download.measure(apiUrl + "&action=get_vod_streams", ROUND_MILLIS));
            showRate(download.mbps, new DownloadRateUpdater(this, decimalFormat, download));
            activity.runOnUiThread(new RateChartUpdater(new ArrayList<>(downloadRates), activity, downloadRenderer, downloadChart));
        }

        // Upload
        List<Double> uploadRates = new ArrayList<>();
        for (int i = 0; i < ROUNDS; i++) {
            UploadResult upload = new UploadResult();
            uploadRates.add(upload.measure(apiUrl, ROUND_MILLIS));
            showRate(upload.getMbps(), new UploadResultUpdater(this, decimalFormat, upload));
            activity.runOnUiThread(new ChartBuildTask(new ArrayList<>(uploadRates), activity, uploadRenderer, uploadChart));
        }

        // Posted after all other tasks, so it runs once every result is shown.
        activity.runOnUiThread(new SpeedTestResetTask(button));
    }

    /**
     * Shows a rate with its updater and turns the gauge from the last position to the rate's.
     */
    private void showRate(double mbps, Runnable updater) {
        // The order matters. needleAngle is set before the updater builds the animation from
        // lastNeedleAngle to it, and the animation is started only after the updater assigns it.
        // lastNeedleAngle moves last, so the next round turns from here.
        activity.runOnUiThread(() -> {
            SpeedTestPage.needleAngle = speedTest.speedToAngle(mbps);
            updater.run();
            needle.startAnimation(rotateAnimation);
            SpeedTestPage.lastNeedleAngle = SpeedTestPage.needleAngle;
        });
    }

    /**
     * Builds a renderer with one line of width 3 in the given colour, for the single series each
     * chart holds.
     */
    private static XYMultipleSeriesRenderer renderer(int color) {
        XYSeriesRenderer line = new XYSeriesRenderer();
        line.setColor(color);
        line.setLineWidth(3);
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.addSeriesRenderer(line);
        return renderer;
    }
}
