/*
 * Prepares the gauge needle animation and shows the upload rate. It reads the static needle angles
 * from SpeedTestPage, stores a new RotateAnimation in the shared SpeedTestRunnable, and writes
 * result.getMbps() with " Mbps" to the upload text. The animation is built here but not started.
 */
package app.settings.pages;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.text.DecimalFormat;

import app.speedtest.UploadResult;

public final class UploadResultUpdater
        implements Runnable {

    public final SpeedTestRunnable speedTest;
    public final DecimalFormat decimalFormat;
    public final UploadResult result;

    public UploadResultUpdater(SpeedTestRunnable speedTestRunnable, DecimalFormat format,
                        UploadResult uploadResult) {
        speedTest = speedTestRunnable;
        decimalFormat = format;
        result = uploadResult;
    }

    @Override
    public void run() {
        // Rotates from lastNeedleAngle to needleAngle degrees about the view's centre, since 0.5
        // relative to self is used on both axes.
        speedTest.rotateAnimation = new RotateAnimation(SpeedTestPage.lastNeedleAngle,
                SpeedTestPage.needleAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        speedTest.rotateAnimation.setInterpolator(new LinearInterpolator());
        // The turn is linear and lasts 100 ms. Example: going from 90 to 45 degrees, the needle
        // turns back 45 degrees at constant speed.
        speedTest.rotateAnimation.setDuration(100L);
        speedTest.uploadText.setText(decimalFormat.format(result.getMbps()) + " Mbps");
    }
}
