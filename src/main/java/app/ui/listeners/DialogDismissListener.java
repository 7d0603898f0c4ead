/*
 * Click handler that dismisses the AlertDialog given at construction, so any view can be wired to
 * close it.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
