/*
 * Checks the feedback form. When neither field is reported empty, it builds the send URL from the
 * stored account and starts a FeedbackSendTask on a new thread, which later hands the UI change to
 * FeedbackSentUpdater. Each valid click starts its own send.
 */
package app.settings.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;
import common.util.StringUtils;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.core.utilities.Encrypt;

public final class FeedbackSubmitClickListener
        implements View.OnClickListener {

    public final EditText titleInput;
    public final SettingsActivity activity;
    public final EditText contentInput;
    /**
     * The serverUrl, username and password of this profile are read on each valid click, not when
     * the listener is built.
     */
    public final Profile accountInfo;
    public final TextView titleView;
    public final LinearLayout buttonLayout;
    public final LayoutInflater inflater;
    public final LinearLayout pageLayout;

    public FeedbackSubmitClickListener(EditText titleField,
                                SettingsActivity settingsActivity, EditText contentField,
                                Profile account,
                                TextView sectionTitle, LinearLayout buttons,
                                LayoutInflater layoutInflater, LinearLayout page) {
        titleInput = titleField;
        activity = settingsActivity;
        contentInput = contentField;
        accountInfo = account;
        titleView = sectionTitle;
        buttonLayout = buttons;
        inflater = layoutInflater;
        pageLayout = page;
    }

    /**
     * Example of the URL built: a decrypted server S, with username and password encoded as U and
     * P, gives S/player_api.php?username=U&password=P&action=send_feedback. The server part is not
     * passed through encodeParam, so it is inserted as decrypted.
     */
    @Override
    public void onClick(View view) {
        // The title is checked before the content, so only the first failing field gets the error
        // and nothing is sent.
        if (StringUtils.isEmpty(titleInput)) {
            // The error is set on the title field only. The content field is not checked on this
            // click.
            titleInput.setError(activity.getString(R.string.settings_field_empty));
        } else if (StringUtils.isEmpty(contentInput)) {
            // Reached only when the title passed the check, so at most one field shows an error
            // per click.
            contentInput.setError(activity.getString(R.string.settings_field_empty));
        } else {
            // The serverUrl, username and password fields are each decoded, in that order, before
            // being placed in the query string.
            final String url = String.format("%s/player_api.php?username=%s&password=%s&action=send_feedback", Encrypt.decrypt(accountInfo.serverUrl), LoginInfoFetcher.encodeParam(Encrypt.decrypt(accountInfo.username)), LoginInfoFetcher.encodeParam(Encrypt.decrypt(accountInfo.password)));
            //Send the feedback on a background thread
            new Thread(new FeedbackSendTask(url, titleInput, contentInput,
                    activity, titleView, buttonLayout,
                    inflater, pageLayout)).start();
        }
    }
}
