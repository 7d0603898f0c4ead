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
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Validates the feedback form, then sends it off the UI thread, where Android forbids network
 * access.
 */
public final class FeedbackSubmitClickListener
        implements View.OnClickListener {

    public final EditText nameInput;
    public final SettingsActivity activity;
    public final EditText contentInput;
    public final Profile accountInfo;
    public final TextView statusView;
    public final LinearLayout resultLayout;
    public final LayoutInflater inflater;
    public final LinearLayout containerLayout;

    public FeedbackSubmitClickListener(EditText titleInput,
                                SettingsActivity settingsActivity, EditText contentInput1,
                                Profile updateInfo,
                                TextView statusText, LinearLayout resultLayout1,
                                LayoutInflater layoutInflater, LinearLayout formLayout) {
        nameInput = titleInput;
        activity = settingsActivity;
        contentInput = contentInput1;
        accountInfo = updateInfo;
        statusView = statusText;
        resultLayout = resultLayout1;
        inflater = layoutInflater;
        containerLayout = formLayout;
    }

    @Override
    public void onClick(View view) {
        // The name is checked before the content, so only the first failing field gets the error
        // and nothing is sent.
        if (StringUtils.isEmpty(nameInput)) {
            nameInput.setError(activity.getString(R.string.settings_field_empty));
        } else if (StringUtils.isEmpty(contentInput)) {
            contentInput.setError(activity.getString(R.string.settings_field_empty));
        } else {
            final String server = Config.fallbackApiServer;
            // The serverUrl, username and password fields are each decoded, in that order, before
            // being placed in the query string.
            final String url = String.format("%s/player_api.php?username=%s&password=%s&action=send_feedback", Encrypt.decrypt(accountInfo.serverUrl), LoginInfoFetcher.encodeParam(Encrypt.decrypt(accountInfo.username)), LoginInfoFetcher.encodeParam(Encrypt.decrypt(accountInfo.password)));
            //Send the feedback on a background thread
            new Thread(new FeedbackSendTask(url, nameInput, contentInput,
                    activity, statusView, resultLayout,
                    inflater, containerLayout)).start();
        }
    }
}
