/*
 * Prepares the gauge needle animation and shows the download rate. It reads the static needle
 * angles from SpeedTestPage and stores the new RotateAnimation in the shared SpeedTestRunnable.
 * The animation is built here but not started.
 */
package app.settings.pages;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.text.DecimalFormat;

import app.speedtest.DownloadResult;

public final class DownloadRateUpdater
        implements Runnable {

    public final SpeedTestRunnable speedTest;
    public final DecimalFormat decimalFormat;
    public final DownloadResult result;

    public DownloadRateUpdater(SpeedTestRunnable speedTestRunnable, DecimalFormat format,
                          DownloadResult downloadResult) {
        speedTest = speedTestRunnable;
        decimalFormat = format;
        result = downloadResult;
    }

    @Override
    public void run() {
        // Rotates from lastNeedleAngle to needleAngle degrees about the view's centre, since 0.5
        // relative to self is used on both axes.
        speedTest.rotateAnimation = new RotateAnimation(SpeedTestPage.lastNeedleAngle,
                SpeedTestPage.needleAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        speedTest.rotateAnimation.setInterpolator(new LinearInterpolator());
        // The turn is linear and lasts 100 ms. Example: lastNeedleAngle 30 and needleAngle 90 give
        // a 60 degree turn at constant speed over 100 ms.
        speedTest.rotateAnimation.setDuration(100L);
        speedTest.downloadText.setText(decimalFormat.format(result.mbps) + " Mbps");
    }
}
