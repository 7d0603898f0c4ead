package app.settings.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

/**
 * Swaps the feedback form for a thanks view. It changes views, so it must run on the UI thread.
 */
public final class FeedbackSentUpdater
        implements Runnable {

    public final TextView titleView;
    public final EditText nameInput;
    public final EditText contentInput;
    public final LinearLayout formLayout;
    public final LayoutInflater inflater;
    public final LinearLayout resultLayout;

    public FeedbackSentUpdater(TextView titleText1, EditText titleInput,
                        EditText contentInput1, LinearLayout formLayout1,
                        LayoutInflater layoutInflater, LinearLayout resultLayout1) {
        titleView = titleText1;
        nameInput = titleInput;
        this.contentInput = contentInput1;
        this.formLayout = formLayout1;
        inflater = layoutInflater;
        resultLayout = resultLayout1;
    }

    @Override
    public void run() {
        titleView.setVisibility(View.GONE);
        nameInput.setVisibility(View.GONE);
        contentInput.setVisibility(View.GONE);
        formLayout.setVisibility(View.GONE);

        // Inflated with no parent, so the layout's root params are ignored and addView applies the
        // container's defaults.
        final View thanksView = inflater.inflate(R.layout.settings_thanks, null);
        ((TextView) thanksView.findViewById(R.id.dialog_title))
                .setText(R.string.settings_dialog_title);
        ((TextView) thanksView.findViewById(R.id.dialog_text))
                .setText(R.string.settings_support_sent);

        // This adds rather than replaces, so running it twice would show two thanks views.
        resultLayout.addView(thanksView);
    }
}
