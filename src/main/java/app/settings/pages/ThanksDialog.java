/*
 * Replaces a submitted request form with a thanks message. It hides the form's title, kind button,
 * two text fields and submit button, then inflates the thanks layout, fills in its title and text,
 * pads its frame and adds it to the container. It changes views, so it must run on the UI thread;
 * RequestSender posts it with runOnUiThread.
 */
package app.settings.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.galviren.tvapp.R;

import app.update.ScreenMetrics;

public final class ThanksDialog implements Runnable {
    public final TextView titleView;
    public final Button kindButton;
    public final EditText countryInput;
    public final EditText nameInput;
    public final Button submitButton;
    public final LayoutInflater inflater;
    public final ScreenMetrics density;
    public final ConstraintLayout container;

    public ThanksDialog(TextView titleView, Button kindButton, EditText countryInput, EditText nameInput, Button submitButton, LayoutInflater inflater, ScreenMetrics density, ConstraintLayout container) {
        this.titleView = titleView;
        this.kindButton = kindButton;
        this.countryInput = countryInput;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.inflater = inflater;
        this.density = density;
        this.container = container;
    }

    @Override
    public final void run() {
        // GONE is used instead of INVISIBLE, so the hidden views give up their space in the
        // layout.
        this.titleView.setVisibility(View.GONE);
        this.kindButton.setVisibility(View.GONE);
        this.countryInput.setVisibility(View.GONE);
        this.nameInput.setVisibility(View.GONE);
        this.submitButton.setVisibility(View.GONE);

        View v = inflater.inflate(R.layout.settings_thanks, null);
        final TextView textView = v.findViewById(R.id.dialog_title);
        textView.setText(R.string.settings_request_dialog_title);
        ((TextView) v.findViewById(R.id.dialog_text)).setText(R.string.settings_request_sent);
        final FrameLayout dialogMainFrame = v.findViewById(R.id.dialog_frame);
        // Padding is given in dp and converted to pixels by density.dpToPx: 30dp above and below,
        // 50dp on each side.
        final int verticalPadding = density.dpToPx(30);
        final int horizontalPadding = density.dpToPx(50);
        dialogMainFrame.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // The view was inflated with no parent and is added without LayoutParams, so the
        // container's default layout params apply to it.
        container.addView(v);
    }
}
