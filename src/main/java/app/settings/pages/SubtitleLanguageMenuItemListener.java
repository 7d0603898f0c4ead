/*
 * Maps the chosen subtitle menu item to a code, shows the item's title on the button and saves the
 * code under the "subtitle_language" preference key. It returns true for every item, so each click
 * counts as handled.
 */
package app.settings.pages;

import android.content.SharedPreferences;
import android.view.MenuItem;

import com.google.android.material.button.MaterialButton;
import com.tv.galviren.tvapp.R;

import androidx.appcompat.widget.PopupMenu;

public final class SubtitleLanguageMenuItemListener
        implements PopupMenu.OnMenuItemClickListener {

    public final SharedPreferences preferences;
    public final MaterialButton button;

    public SubtitleLanguageMenuItemListener(SharedPreferences sharedPreferences,
                                     MaterialButton languageMenu) {
        preferences = sharedPreferences;
        button = languageMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String language;
        final SharedPreferences.Editor editor = preferences.edit();
        // Example: the disabled item stores "off" and the English item stores "eng". An id not
        // listed stores an empty string, while the button still shows that item's title.
        switch (item.getItemId()) { //Idiomas disponibles/Available languages
            case R.id.settings_language_disabled:
                language = "off";
                break;
            case R.id.settings_language_spanish:
                language = "spa";
                break;
            case R.id.settings_language_english:
                language = "eng";
                break;

            //Default
            default:
                language = "";
                break;
        }
        // Actualiza mostrado/ Shows language on menu
        button.setText(item.getTitle());
        //Guarda/Saves changes
        editor.putString("subtitle_language", language);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click handler does not wait on storage.
        editor.apply();
        return true;
    }
}
