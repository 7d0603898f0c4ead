package app.settings.pages;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tv.galviren.tvapp.R;

import c.b.h.n0;

public final class KindMenuListener implements View.OnClickListener {
    public final Context context;
    public final Button button;

    public KindMenuListener(final Context context, final Button button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public final void onClick(final View view) {
        final Context context = this.context;
        final Button button = this.button;
        // A new menu is built on every click and anchored at the clicked view; the button handed
        // to ButtonTitleUpdater need not be that view.
        final n0 popupMenu = new n0(context, view);
        popupMenu.a().inflate(R.menu.settings_request_kind, popupMenu.b);
        popupMenu.e = new ButtonTitleUpdater(button);
        popupMenu.b();
    }
}
