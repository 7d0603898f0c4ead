/*
 * Holds views of the settings screen, each set once in the constructor and final afterwards.
 */
package app.tv.main.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of activity_settings.
 */
public class SettingsBinding {
    public final FrameLayout root;
    public final RecyclerView optionsList;
    /**
     * The scroll container, its content and the holder are stored as separate references. The
     * constructor does not check them, so a null argument stays null.
     */
    public final ScrollView optionsListContainer;
    public final LinearLayout optionsListContent;
    public final FrameLayout optionsListHolder;

    public SettingsBinding(FrameLayout root, RecyclerView optionsList, ScrollView optionsListContainer,
                           LinearLayout optionsListContent, FrameLayout optionsListHolder) {
        this.root = root;
        this.optionsList = optionsList;
        this.optionsListContainer = optionsListContainer;
        this.optionsListContent = optionsListContent;
        this.optionsListHolder = optionsListHolder;
    }
}
