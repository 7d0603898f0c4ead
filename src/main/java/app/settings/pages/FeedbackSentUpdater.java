/*
 * Replaces the feedback form with a thanks message. It hides the section title, both input fields
 * and the button row, then inflates the thanks layout, sets its title and text from string
 * resources and appends it to the page layout. It touches views, so it has to run on the UI
 * thread.
 */
package app.settings.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

public final class FeedbackSentUpdater
        implements Runnable {

    public final TextView titleView;
    public final EditText titleInput;
    public final EditText contentInput;
    public final LinearLayout buttonLayout;
    public final LayoutInflater inflater;
    public final LinearLayout pageLayout;

    public FeedbackSentUpdater(TextView sectionTitle, EditText titleField,
                        EditText contentField, LinearLayout buttons,
                        LayoutInflater layoutInflater, LinearLayout page) {
        titleView = sectionTitle;
        titleInput = titleField;
        this.contentInput = contentField;
        this.buttonLayout = buttons;
        inflater = layoutInflater;
        pageLayout = page;
    }

    @Override
    public void run() {
        titleView.setVisibility(View.GONE);
        titleInput.setVisibility(View.GONE);
        contentInput.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);

        // The layout is inflated with no parent, so its root layout attributes are not applied.
        // addView then gives it the page layout's default layout parameters.
        final View thanksView = inflater.inflate(R.layout.settings_thanks, null);
        ((TextView) thanksView.findViewById(R.id.dialog_title))
                .setText(R.string.settings_dialog_title);
        ((TextView) thanksView.findViewById(R.id.dialog_text))
                .setText(R.string.settings_support_sent);

        // Each run appends another thanks view, so running this twice shows two messages.
        pageLayout.addView(thanksView);
    }
}
