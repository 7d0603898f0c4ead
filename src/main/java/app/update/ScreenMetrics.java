/*
 * Reads the default display's size once at construction and converts pixels to dp by dividing by
 * density, so 1920 px at density 3 is 640 dp.
 */
package app.update;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenMetrics
{
    public final Activity activity;
    public final float heightDp;
    public final float widthDp;

    public ScreenMetrics(Activity activity) {
        this.activity = activity;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = activity.getResources().getDisplayMetrics().density;
        heightDp = metrics.heightPixels / density;
        widthDp = metrics.widthPixels / density;
    }

    public int dpToPx(float dp) {
        // Scales by densityDpi over 160 and truncates, so 10 dp at 480 dpi gives 30 px.
        return (int) (dp * (activity.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public float getDensity()
    {
        return activity.getResources().getDisplayMetrics().density;
    }
}
