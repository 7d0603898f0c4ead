/*
 * Boots the app off-device: main starts StandInServer, runs Launch through JUnitCore under
 * Robolectric, prints any failure traces, stops the server and exits 0 on success or 1 on failure.
 * Launch follows the chain of activities from SplashActivity, building each one from the Intent
 * the previous one started. It waits for each to start the next one and saves a PNG of every
 * screen it reaches. At most ten activities are visited, and each gets up to about ten seconds to
 * move on.
 */
package tv.galviren.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import tv.galviren.app.activities.tv.SplashActivity;

/**
 * Starts the app: the stand-in server, then the launcher activity under Robolectric; prints each
 * activity it reaches and saves a screenshot of it under target/screenshots.
 * Run with: mvn -q test-compile exec:exec@start
 */
public class RunApp {

    public static void main(String[] args) throws Exception {
        // Set before JUnitCore starts the Robolectric runner, so that View.draw produces real
        // pixels in the screenshot bitmaps.
        System.setProperty("robolectric.graphicsMode", "NATIVE");
        StandInServer.start();
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The server is stopped whatever the result, before System.exit ends the JVM.
        StandInServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = ApplicationProvider.getApplicationContext();
            // Gives Robolectric's clock the real wall-clock time, so code that compares stored
            // times with now sees the present.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            Intent next = new Intent(app, SplashActivity.class);
            // The loop ends when an activity starts nothing within its wait, or after ten
            // activities, so two activities that keep starting each other cannot run forever.
            for (int step = 0; next != null && step < 10; step++) {
                // The class is taken from the Intent's component name, so only explicit Intents
                // can be followed. An implicit one would throw a NullPointerException here.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("Reached " + activity.getClass().getSimpleName());
                next = null;
                // Let the activity's background tasks answer; it may start the next activity.
                for (int wait = 0; wait < 100 && next == null; wait++) {
                    // Up to 100 polls of 100 ms real sleep plus a main-looper idle, about ten
                    // seconds, stopping as soon as a started activity appears.
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                    next = shadowOf(app).getNextStartedActivity();
                    // On the 31st poll, about three seconds in, any video in the view tree is
                    // reported finished. A screen that waits for its video to end can then move
                    // on.
                    if (wait == 30) endVideos(activity.getWindow().getDecorView());
                }
                // A screenshot is taken whether or not a next activity was started.
                screenshot(activity);
            }
        }

        /** Robolectric plays no video: report the end of playback as the device would. */
        private static void endVideos(View view) {
            // Only a VideoView with a completion listener is completed, and the listener receives
            // null in place of the MediaPlayer. Other views are searched depth-first through every
            // ViewGroup.
            if (view instanceof VideoView && shadowOf((VideoView) view).getOnCompletionListener() != null) {
                shadowOf((VideoView) view).getOnCompletionListener().onCompletion(null);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endVideos(((ViewGroup) view).getChildAt(i));
            }
        }

        private static void screenshot(Activity activity) throws Exception {
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, which a decor view that was never laid
            // out reports, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named after the activity's simple class name, so an activity reached twice
            // overwrites its earlier screenshot.
            File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
            // Creates target/screenshots on first use. If the folder already exists, mkdirs simply
            // returns false.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot " + file);
        }
    }
}
