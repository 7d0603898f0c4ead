package app.settings.pages;

import java.text.DecimalFormat;

import app.speedtest.SpeedTestResult;

/**
 * Writes the average ping into the ping label with a " ms" suffix.
 */
public final class DownloadTextUpdater
        implements Runnable {

    public final SpeedTestRunnable speedTest;
    public final DecimalFormat decimalFormat;
    public final SpeedTestResult result;

    public DownloadTextUpdater(SpeedTestRunnable speedTestRunnable, DecimalFormat decimalFormat1,
                        SpeedTestResult speedTestResult) {
        speedTest = speedTestRunnable;
        decimalFormat = decimalFormat1;
        result = speedTestResult;
    }

    @Override
    public void run() {
        // For example, with pattern "#.##" an avgPing of 31.5 shows "31.5 ms".
        speedTest.pingText.setText(decimalFormat.format(result.avgPing) + " ms");
    }
}
