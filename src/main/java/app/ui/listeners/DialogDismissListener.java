package app.ui.listeners;

import android.view.View;

/**
 * Closes the given dialog and changes no other state.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final c.b.c.g_2 dialog;

    public DialogDismissListener(c.b.c.g_2 dialogBuilder) {
        dialog = dialogBuilder;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
