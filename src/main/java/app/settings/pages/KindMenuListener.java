/*
 * Opens a popup built from the settings_request_kind menu, anchored on the clicked view. A
 * selected item is handled by a ButtonTitleUpdater that holds the given button.
 */
package app.settings.pages;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tv.galviren.tvapp.R;

import androidx.appcompat.widget.PopupMenu;

public final class KindMenuListener implements View.OnClickListener {
    public final Context context;
    public final Button button;

    public KindMenuListener(final Context context, final Button button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public final void onClick(final View view) {
        // A new popup is built and inflated on every click.
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.settings_request_kind, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ButtonTitleUpdater(button));
        popupMenu.show();
    }
}
