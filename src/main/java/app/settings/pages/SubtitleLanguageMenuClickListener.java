/*
 * Opens the subtitle-language popup anchored to the clicked view, fills it from the subtitle
 * language menu resource, and hands the pick to a SubtitleLanguageMenuItemListener that shares
 * this object's preferences and button.
 */
package app.settings.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.tv.galviren.tvapp.R;

import androidx.appcompat.widget.PopupMenu;

public final class SubtitleLanguageMenuClickListener
        implements View.OnClickListener {

    public final Context context;
    public final SharedPreferences preferences;
    public final MaterialButton button;

    public SubtitleLanguageMenuClickListener(Context themedContext, SharedPreferences sharedPreferences,
                                      MaterialButton languageMenu) {
        context = themedContext;
        preferences = sharedPreferences;
        button = languageMenu;
    }

    @Override
    public void onClick(View v) {
        // A new popup and item listener are built on every click. The popup is styled by the
        // context given at construction, not by the clicked view's context.
        PopupMenu popup =
                new PopupMenu(context, v);
        //Fill menu
        popup.getMenuInflater().inflate(R.menu.settings_language_subtitle,
                popup.getMenu());
        //Handle click on item
        popup.setOnMenuItemClickListener(new SubtitleLanguageMenuItemListener(preferences, button));
        //Show menu
        popup.show();
    }
}
