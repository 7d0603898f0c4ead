package app.settings.pages;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import app.update.MultipartUploader;
import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * Posts the feedback as a multipart request on a worker thread, then shows the thanks view on the
 * UI thread.
 */
public final class FeedbackSendTask
        implements Runnable {

    public final String url;
    public final EditText nameInput;
    public final EditText contentInput;
    public final SettingsActivity activity;
    public final TextView statusView;
    public final LinearLayout resultLayout;
    public final LayoutInflater inflater;
    public final LinearLayout containerLayout;

    public FeedbackSendTask(String updateUrl, EditText titleInput,
                        EditText contentInput1, SettingsActivity settingsActivity,
                        TextView statusText, LinearLayout resultLayout1,
                        LayoutInflater layoutInflater, LinearLayout formLayout) {
        url = updateUrl;
        nameInput = titleInput;
        contentInput = contentInput1;
        activity = settingsActivity;
        statusView = statusText;
        resultLayout = resultLayout1;
        inflater = layoutInflater;
        containerLayout = formLayout;
    }

    @Override
    public void run() {
        // Process the request
        try {
            // Both form fields are encoded as UTF-8.
            final String charset = "UTF-8";
            final MultipartUploader uploader = new MultipartUploader(url, charset);
            uploader.addFormField("title", nameInput.getText().toString());
            uploader.addFormField("content", contentInput.getText()
                    .toString());

            // The thanks view is posted only if finish() returns without an IOException.
            uploader.finish();

            //Show default 'thanks' message
            activity.runOnUiThread(new FeedbackSentUpdater(statusView,
                    nameInput, contentInput,
                    resultLayout, inflater, containerLayout));
        } catch (IOException e) {
            // On failure the error is only printed, the form stays as it was and the user sees
            // nothing. Other exception types end the thread.
            e.printStackTrace();
        }
    }
}
