/*
 * Sends a three-field request form (kind, country, name) as a multipart upload. On success it
 * hands a ThanksDialog to the UI thread, which swaps the form for a thanks message. The form
 * views, inflater, screen metrics and container are kept only to pass them on to ThanksDialog.
 * run() does network I/O, so it is meant to be run on a worker thread.
 */
package app.settings.pages;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.IOException;

import app.update.MultipartUploader;
import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.SettingsActivity;

public final class RequestSender implements Runnable {
    public final String url;
    public final Button kindInput;
    public final EditText countryInput;
    public final EditText nameInput;
    public final Button submitButton;
    public final LayoutInflater inflater;
    public final ScreenMetrics density;
    public final ConstraintLayout container;
    public final SettingsActivity activity;
    public final TextView titleView;

    public RequestSender(String url, Button kindButton, EditText countryText, EditText nameText, SettingsActivity settingsActivity, TextView titleText, Button submitButton, LayoutInflater layoutInflater, ScreenMetrics screenMetrics, ConstraintLayout constraintLayout) {
        this.url = url;
        this.kindInput = kindButton;
        this.countryInput = countryText;
        this.nameInput = nameText;
        this.activity = settingsActivity;
        this.titleView = titleText;
        this.submitButton = submitButton;
        this.inflater = layoutInflater;
        this.density = screenMetrics;
        this.container = constraintLayout;
    }

    @Override
    public final void run() {
        try {
            // Send the request form, then show the thanks message on the UI thread
            MultipartUploader uploader = new MultipartUploader(url, "UTF-8");
            // The kind value is read from a button's label, not from a text field.
            uploader.addFormField("kind", kindInput.getText().toString());
            uploader.addFormField("country", countryInput.getText().toString());
            uploader.addFormField("name", nameInput.getText().toString());
            uploader.finish();
            // This line is reached only if finish() returns without an IOException. View changes
            // must happen on the UI thread, hence runOnUiThread.
            activity.runOnUiThread(new ThanksDialog(titleView, kindInput, countryInput, nameInput, submitButton,
                    inflater, density, container));
        } catch (IOException e) {
            // On failure the stack trace is printed and the form stays visible unchanged, with no
            // message shown to the user.
            e.printStackTrace();
        }
    }
}
