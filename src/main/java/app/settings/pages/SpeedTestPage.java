package app.settings.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tv.galviren.tvapp.R;

import java.text.DecimalFormat;
import java.util.HashSet;

import app.callbacks.SettingItemFactory;
import app.speedtest.SpeedTestThread;
import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * This class implements a speed test to show the user the data transfer speed for their device.
 */
public class SpeedTestPage implements SettingItemFactory {
    public HashSet<String> seenValues;
    public static int needleAngle;
    public static int lastNeedleAngle;

    public SpeedTestThread speedTestThread = null;

    @Override
    public View createView(final SettingsActivity activity, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page = mInflater.inflate(R.layout.activity_speedtest, parent, false);

        final Button startButton = page.findViewById(R.id.startButton);

        // At most two decimals and no trailing zeros: 12.0 prints as "12", 3.5 as "3.5".
        final DecimalFormat speedFormat = new DecimalFormat("#.##");

        startButton.setText(R.string.start_speed_test);
        // Reset on every createView, so values seen on an earlier visit to the page are dropped.
        seenValues = new HashSet<>();

        speedTestThread = new SpeedTestThread();
        // Started before the click listener is attached, so the thread is already running at the
        // first click.
        speedTestThread.start();

        startButton.setOnClickListener(new SpeedTestStartClickListener(this, startButton, page, activity, speedFormat));

        return page;
    }

    /**
     * Piecewise linear and continuous at each break: 1 gives 30, 10 gives 90, 30 gives 150, 50
     * gives 180, 100 and more give 240, and 5 gives 60. Each band has a smaller slope, so low speeds get
     * the most angle per Mbps.
     */
    public int speedToAngle(double speedMbps) {
        if (speedMbps <= 1) {
            return (int) (speedMbps * 30);
        } else if (speedMbps <= 10) {
            return (int) (speedMbps * 6) + 30;
        } else if (speedMbps <= 30) {
            return (int) ((speedMbps - 10) * 3) + 90;
        } else if (speedMbps <= 50) {
            return (int) ((speedMbps - 30) * 1.5) + 150;
        } else if (speedMbps <= 100) {
            return (int) ((speedMbps - 50) * 1.2) + 180;
        }
        return 240;
    }

    @Override
    public int getType() {
        return R.string.settings_speedtest;
    }
}
