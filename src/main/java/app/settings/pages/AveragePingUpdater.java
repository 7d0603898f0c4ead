/*
 * Writes a ping result's average value into the speed test's ping text, formatted by the shared
 * DecimalFormat with an " ms" suffix. PingTextUpdater writes the same view from the minimum
 * instead. It touches a view, so it has to run on the UI thread.
 */
package app.settings.pages;

import java.text.DecimalFormat;

import app.speedtest.PingResult;

public final class AveragePingUpdater
        implements Runnable {

    public final SpeedTestRunnable speedTest;
    public final DecimalFormat decimalFormat;
    public final PingResult result;

    public AveragePingUpdater(SpeedTestRunnable speedTestRunnable, DecimalFormat format,
                        PingResult pingResult) {
        speedTest = speedTestRunnable;
        decimalFormat = format;
        result = pingResult;
    }

    @Override
    public void run() {
        speedTest.pingText.setText(decimalFormat.format(result.avgPing) + " ms");
    }
}
