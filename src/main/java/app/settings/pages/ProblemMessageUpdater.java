/*
 * Sets the given button's text size to 12 sp and its text to the problem_getting_host string. It
 * touches a view, so it has to run on the UI thread.
 */
package app.settings.pages;

import android.widget.Button;

import com.tv.galviren.tvapp.R;

public final class ProblemMessageUpdater
        implements Runnable {

    public final Button button;

    public ProblemMessageUpdater(Button gettingServerButton) {
        button = gettingServerButton;
    }

    @Override
    public void run() {
        button.setTextSize(12);
        button.setText(R.string.problem_getting_host);
    }
}
