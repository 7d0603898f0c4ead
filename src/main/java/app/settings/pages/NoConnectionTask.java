/*
 * Reports a missing connection with a long toast, then re-enables the button with 16sp text and
 * the restart_speedtest label. It changes views, so run must execute on the UI thread.
 */
package app.settings.pages;

import android.widget.Button;
import android.widget.Toast;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class NoConnectionTask implements Runnable {
    public final SettingsActivity activity;
    public final Button button;

    public NoConnectionTask(final SettingsActivity activity, final Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show();
        button.setEnabled(true);
        button.setTextSize(16f);
        button.setText(R.string.restart_speedtest);
    }
}
