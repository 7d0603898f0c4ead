/*
 * Starts a speed test run on click. The button is disabled first. The page's shared
 * SpeedTestThread is created and started only if none exists yet. A new SpeedTestRunnable is then
 * started on its own thread for this run.
 */
package app.settings.pages;

import android.view.View;
import android.widget.Button;

import java.text.DecimalFormat;

import app.speedtest.SpeedTestThread;
import tv.galviren.app.activities.tv.SettingsActivity;

public final class SpeedTestStartClickListener
        implements View.OnClickListener {

    public final SpeedTestPage speedTest;
    public final Button button;
    public final View view;
    public final SettingsActivity activity;
    public final DecimalFormat decimalFormat;

    public SpeedTestStartClickListener(SpeedTestPage speedTestPage, Button startButton,
                                View page, SettingsActivity settingsActivity,
                                DecimalFormat format) {
        speedTest = speedTestPage;
        button = startButton;
        view = page;
        activity = settingsActivity;
        decimalFormat = format;
    }

    @Override
    public void onClick(View clicked) {
        // Disabling first stops further clicks from starting another run. Nothing in this listener
        // enables the button again.
        button.setEnabled(false);
        // Start the background speed test thread only once
        if (speedTest.speedTestThread == null) {
            (speedTest.speedTestThread = new SpeedTestThread()).start();
        }
        new Thread(new SpeedTestRunnable(speedTest, view, activity, button, decimalFormat)).start();
    }
}
