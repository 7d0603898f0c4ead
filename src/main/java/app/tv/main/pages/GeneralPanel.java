/*
 * Builds the support settings page. It inflates settings_general, finds the feedback form views
 * and gives them to a FeedbackSubmitClickListener on the submit button. The page is named by the
 * settings_support string.
 */
package app.tv.main.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import app.callbacks.SettingItemFactory;
import app.settings.pages.FeedbackSubmitClickListener;
import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * The support page: a feedback form whose title and content are posted to the portal as
 * send_feedback; the form then gives way to a thanks view.
 */
public class GeneralPanel implements SettingItemFactory {

    @Override
    public View createView(SettingsActivity activity, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing parent with false gives the root the parent's layout params but does not attach
        // it, so the returned page is not yet in parent.
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.settings_general, parent, false);
        TextView sectionTitle = page.findViewById(R.id.feedback_section_title);
        EditText title = page.findViewById(R.id.feedback_title);
        EditText content = page.findViewById(R.id.feedback_content);
        LinearLayout buttons = page.findViewById(R.id.feedback_buttons);
        Button submit = page.findViewById(R.id.feedback_submit);

        // The listener also receives the static SettingsActivity.profile as it is at this call,
        // plus the section title, the button row and the whole page.
        submit.setOnClickListener(new FeedbackSubmitClickListener(title, activity, content, SettingsActivity.profile,
                sectionTitle, buttons, inflater, page));
        return page;
    }

    @Override
    public int getType() {
        return R.string.settings_support;
    }
}
