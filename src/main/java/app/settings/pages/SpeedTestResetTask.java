/*
 * Restores the speed-test button to enabled, with 16sp text and the restart_speedtest label; run
 * changes a view, so it must execute on the UI thread.
 */
package app.settings.pages;

import android.widget.Button;

import com.tv.galviren.tvapp.R;

public final class SpeedTestResetTask implements Runnable {
    public final Button button;

    public SpeedTestResetTask(final Button button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.setEnabled(true);
        button.setTextSize(16f);
        button.setText(R.string.restart_speedtest);
    }
}
