/*
 * Sends the feedback form from a background thread. It posts the title and content text as
 * multipart form fields to the given URL in UTF-8. Once the upload finishes, it posts a
 * FeedbackSentUpdater to the UI thread, which swaps the form for a thanks message. On an
 * IOException only the stack trace is printed, and the form stays as it was with no message to the
 * user.
 */
package app.settings.pages;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import app.update.MultipartUploader;
import tv.galviren.app.activities.tv.SettingsActivity;

public final class FeedbackSendTask
        implements Runnable {

    public final String url;
    public final EditText titleInput;
    public final EditText contentInput;
    public final SettingsActivity activity;
    public final TextView titleView;
    public final LinearLayout buttonLayout;
    public final LayoutInflater inflater;
    public final LinearLayout pageLayout;

    public FeedbackSendTask(String feedbackUrl, EditText titleField,
                        EditText contentField, SettingsActivity settingsActivity,
                        TextView sectionTitle, LinearLayout buttons,
                        LayoutInflater layoutInflater, LinearLayout page) {
        url = feedbackUrl;
        titleInput = titleField;
        contentInput = contentField;
        activity = settingsActivity;
        titleView = sectionTitle;
        buttonLayout = buttons;
        inflater = layoutInflater;
        pageLayout = page;
    }

    @Override
    public void run() {
        // Process the request
        try {
            final String charset = "UTF-8";
            final MultipartUploader uploader = new MultipartUploader(url, charset);
            // The field text is read here on the worker thread, when the task runs, rather than
            // when the click happened.
            uploader.addFormField("title", titleInput.getText().toString());
            uploader.addFormField("content", contentInput.getText()
                    .toString());

            // The thanks view is posted only if finish returns without throwing.
            uploader.finish();

            //Show default 'thanks' message
            activity.runOnUiThread(new FeedbackSentUpdater(titleView,
                    titleInput, contentInput,
                    buttonLayout, inflater, pageLayout));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
