/*
 * Copies the title of the popup-menu item the user picks onto the held button, and returns true to
 * mark the click as handled.
 */
package app.settings.pages;

import android.view.MenuItem;
import android.widget.Button;

public final class ButtonTitleUpdater implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final Button button;

    public ButtonTitleUpdater(Button button) {
        this.button = button;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.button.setText(menuItem.getTitle());
        return true;
    }
}
