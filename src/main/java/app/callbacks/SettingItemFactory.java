/*
 * Declares a factory that builds a setting's view inside a parent for a settings activity and
 * reports an integer type.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import tv.galviren.app.activities.tv.SettingsActivity;

public interface SettingItemFactory {
    View createView(SettingsActivity activity, ViewGroup parent);
    int getType();
}
