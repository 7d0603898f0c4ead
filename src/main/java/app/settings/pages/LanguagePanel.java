/*
 * Builds the language settings page in code as a vertical panel with two rows, audio language and
 * subtitle language. Each row has a title on the left and a button on the right. The button shows
 * the value stored in shared preferences and gets a click listener that is handed the themed
 * context, the preferences and the button itself. The two rows are built by the same sequence of
 * steps. They differ only in the preference key, the labels, the listener class and the label
 * shown when the stored value is unknown.
 */
package app.settings.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.tv.galviren.tvapp.R;

import app.callbacks.SettingItemFactory;
import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * The settings panel that handles the language of the video, control which audio and subtitle it
 * will be default set. It also control if the subtitles are activated or not
 * <p>
 */
public class LanguagePanel implements SettingItemFactory {

    @Override
    public View createView(SettingsActivity activity, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The listeners are given this AppTheme wrapper instead of the bare activity, so anything
        // they build from it takes AppTheme styling.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, R.style.AppTheme);

        SharedPreferences sp = activity.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);

        //Create the vertical container of the panel
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //Get the size of the side separation
        int sideMargin = (int) (activity.getResources().getDimension(R.dimen.settings_inner_separation));

        //Get the height and the text size of the elements
        int layoutHeight = (int) (activity.getResources().getDimension(R.dimen.setting_item_size) * 1.5);
        // getDimension returns pixels, so this size is applied with COMPLEX_UNIT_PX below, not SP.
        int textSize = (int) (activity.getResources().getDimension(R.dimen.setting_name_font_size));
        // Row and button sizes are the dimension resources times 1.5, truncated by the int cast.
        // For example, a 40.6px value becomes 60.9 and then 60.
        int buttonHeight = (int) (activity.getResources().getDimension(R.dimen.settings_language_button_height) * 1.5);
        int buttonWidth = (int) (activity.getResources().getDimension(R.dimen.settings_language_button_width) * 1.5);

        //Set the side margins of the panel
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.setMargins(sideMargin, 0, sideMargin, 0);
        mainLayout.setLayoutParams(panelParams);

        //Create the LinearLayout for the first row, the audio language
        LinearLayout row = new LinearLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = layoutHeight;

        row.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 100, with children of zero width weighted 65 and 35, splits the row into
        // 65% for the title and 35% for the button holder.
        row.setWeightSum(100);
        row.setLayoutParams(params);

        //Create a TextView for the title of the row
        TextView titleText = new TextView(activity);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, (float) 65);
        titleText.setText(activity.getString(R.string.settings_audio_language));
        titleText.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setLayoutParams(textParams);

        row.addView(titleText);

        LinearLayout holderLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, (float) 35);

        // The button is inflated with no parent, so the layout attributes on the layout's root are
        // not applied. The explicit LayoutParams below set its width and height instead.
        MaterialButton languageTypeButton = (MaterialButton) inflater.inflate(R.layout.settings_language_button, null);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

        languageTypeButton.setLayoutParams(btnParams);

        languageTypeButton.setAllCaps(false);

        // A missing key gives an empty string. That value, like anything other than auto, spa or
        // eng, falls to the default branch and shows the original-language label, the same as
        // auto.
        String languageInSettings = sp.getString("audio_language", "");

        int language;
        switch (languageInSettings) {
            case "auto":
                language = R.string.settings_language_original;
                break;
            case "spa":
                language = R.string.settings_language_spanish;
                break;
            case "eng":
                language = R.string.settings_language_english;
                break;
            default:
                language = R.string.settings_language_original;
                break;
        }

        languageTypeButton.setText(language);
        languageTypeButton.setLetterSpacing(0);
        languageTypeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        languageTypeButton.setGravity(Gravity.CENTER);

        holderLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holderLayout.setLayoutParams(holderParams);

        languageTypeButton.setOnClickListener(new AudioLanguageMenuClickListener(themedContext, sp, languageTypeButton));

        // Only the audio button asks for focus. The subtitle button below makes no such request.
        languageTypeButton.requestFocus();

        holderLayout.addView(languageTypeButton);

        row.addView(holderLayout);

        mainLayout.addView(row);

        //Create the last row with the same properties as the privious row, but now the subtitle
        row = new LinearLayout(activity);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = layoutHeight;

        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(100);
        row.setLayoutParams(params);

        titleText = new TextView(activity);
        textParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, (float) 65);
        titleText.setText(activity.getString(R.string.settings_subtitle_language));
        titleText.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setLayoutParams(textParams);

        row.addView(titleText);

        holderLayout = new LinearLayout(activity);
        holderParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, (float) 35);

        languageTypeButton = (MaterialButton) inflater.inflate(R.layout.settings_language_button, null);

        btnParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

        languageTypeButton.setLayoutParams(btnParams);

        languageTypeButton.setAllCaps(false);

        // Here a missing or unknown value falls to the default branch and shows the disabled
        // label, the same as off.
        languageInSettings = sp.getString("subtitle_language", "");

        switch (languageInSettings) {
            case "off":
                language = R.string.settings_language_disabled;
                break;
            case "spa":
                language = R.string.settings_language_spanish;
                break;
            case "eng":
                language = R.string.settings_language_english;
                break;
            default:
                language = R.string.settings_language_disabled;
                break;
        }

        languageTypeButton.setText(language);
        languageTypeButton.setLetterSpacing(0);
        languageTypeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        languageTypeButton.setGravity(Gravity.CENTER);

        holderLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holderLayout.setLayoutParams(holderParams);

        // Same wiring as the audio row, but with the subtitle listener, which receives the same
        // themed context and preferences and this second button.
        languageTypeButton.setOnClickListener(new SubtitleLanguageMenuClickListener(themedContext, sp, languageTypeButton));

        holderLayout.addView(languageTypeButton);

        row.addView(holderLayout);

        mainLayout.addView(row);

        return mainLayout;
    }


    @Override
    public int getType() {
        return R.string.settings_language;
    }

}
