/*
 * Builds the content-request settings page by inflating settings_request and looking up the title,
 * kind selector, country and name fields and submit button. The kind button opens a popup through
 * KindMenuListener. The submit button passes every view, the inflater, the screen metrics and the
 * default profile to RequestSubmitListener, which validates the form and sends the request.
 */
package app.settings.pages;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.galviren.tvapp.R;

import app.callbacks.SettingItemFactory;
import app.database.ProfileStore;
import app.update.ScreenMetrics;
import app.update.model.Profile;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;

public class RequestPage implements SettingItemFactory {

    @Override
    public View createView(SettingsActivity activity, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ScreenMetrics dimens = new ScreenMetrics(activity);
        // KindMenuListener builds its PopupMenu from this context, so the popup takes its styling
        // from AppTheme.
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, R.style.AppTheme);
        ProfileStore profiles = new ProfileStore(activity);
        // The profile is read once, when the page is built, and the submit listener keeps this
        // same Profile object for every click.
        final Profile profile = profiles.getProfile(Config.defaultProfile);

        // The page is inflated with a null parent, so its root has no layout params until the
        // caller adds it; the parent argument is not used here.
        ConstraintLayout page = (ConstraintLayout) mInflater.inflate(R.layout.settings_request, null);
        TextView title = page.findViewById(R.id.section_title);
        Button kindButton = page.findViewById(R.id.kind_selector);
        EditText country = page.findViewById(R.id.content_country);
        EditText name = page.findViewById(R.id.content_name);
        Button send = page.findViewById(R.id.content_submit);

        kindButton.setOnClickListener(new KindMenuListener(themedContext, kindButton));
        send.setOnClickListener(new RequestSubmitListener(country, activity, name, profile, kindButton, title, send, mInflater, dimens, page));

        return page;
    }

    @Override
    public int getType() {
        return R.string.settings_request;
    }
}
