package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.SerieInfoActivity;

/**
 * Stores whether the view has focus in the navigation lock flag.
 */
public final class SerieFocusChange implements View.OnFocusChangeListener {
    public final SerieInfoActivity activity;

    public SerieFocusChange(SerieInfoActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The lock mirrors focus exactly: set while the view holds focus, cleared as soon as it
        // loses it.
        activity.navigationLocked = hasFocus;
    }
}
