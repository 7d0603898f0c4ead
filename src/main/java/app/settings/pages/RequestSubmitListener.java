/*
 * Validates the content-request form on each click and, when both fields are filled, starts a
 * background request. The request URL combines the profile's server URL, username and password,
 * each passed through Encrypt.decrypt, and the two credentials also go through encodeParam. All
 * views and helpers then go to a RequestSender running on a new thread.
 */
package app.settings.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.galviren.tvapp.R;

import app.update.ScreenMetrics;
import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;
import common.util.StringUtils;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.core.utilities.Encrypt;

public final class RequestSubmitListener implements View.OnClickListener {
    /**
     * Apart from countryInput, nameInput, activity and profile, which onClick reads, these fields
     * are only handed on unchanged to RequestSender.
     */
    public final EditText countryInput;
    public final SettingsActivity activity;
    public final EditText nameInput;
    public final Profile profile;
    public final Button kindButton;
    public final TextView titleView;
    public final Button submitButton;
    public final LayoutInflater inflater;
    public final ScreenMetrics dimens;
    public final ConstraintLayout layout;

    public RequestSubmitListener(final EditText countryInput, final SettingsActivity activity,
                          final EditText nameInput, final Profile profile, final Button kindButton, final TextView titleView, final Button submitButton,
                          final LayoutInflater inflater, final ScreenMetrics dimens, final ConstraintLayout layout) {
        this.countryInput = countryInput;
        this.activity = activity;
        this.nameInput = nameInput;
        this.profile = profile;
        this.kindButton = kindButton;
        this.titleView = titleView;
        this.submitButton = submitButton;
        this.inflater = inflater;
        this.dimens = dimens;
        this.layout = layout;
    }

    @Override
    public final void onClick(final View view) {
        // Country is checked before name, so when both are empty only the country field shows an
        // error; name is checked once country has text.
        if (StringUtils.isEmpty(countryInput)) {
            countryInput.setError(activity.getString(R.string.settings_field_empty));
        } else if (StringUtils.isEmpty(nameInput)) {
            nameInput.setError(activity.getString(R.string.settings_field_empty));
        } else {
            // Example: a server value that decrypts to S, with username u and password p, gives
            // S/player_api.php?username=u&password=p&action=request_content; the server part is
            // inserted as is, so a trailing slash in S gives a double slash.
            final String url = String.format("%s/player_api.php?username=%s&password=%s&action=request_content", Encrypt.decrypt(profile.serverUrl), LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)), LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)));

            // Each valid click starts a separate thread, so RequestSender must post any change to
            // the passed views back to the UI thread.
            new Thread(new RequestSender(url, kindButton, countryInput, nameInput, activity, titleView, submitButton, inflater, dimens, layout)).start();
        }
    }
}
