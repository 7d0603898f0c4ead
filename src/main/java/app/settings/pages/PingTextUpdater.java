/*
 * Shows the minimum value of a ping result in the speed test's ping text, formatted by the shared
 * DecimalFormat with " ms". AveragePingUpdater writes the same view from the average, so whichever
 * runs last is shown.
 */
package app.settings.pages;

import java.text.DecimalFormat;

import app.speedtest.PingResult;

public final class PingTextUpdater
        implements Runnable {

    public final SpeedTestRunnable speedTest;
    public final DecimalFormat decimalFormat;
    public final PingResult result;

    public PingTextUpdater(SpeedTestRunnable speedTestRunnable, DecimalFormat format,
                    PingResult pingResult) {
        speedTest = speedTestRunnable;
        decimalFormat = format;
        result = pingResult;
    }

    @Override
    public void run() {
        speedTest.pingText.setText(decimalFormat.format(result.minPing) + " ms");
    }
}
