/*
 * Dismisses the AlertDialog given to the constructor whenever the view it is set on is clicked.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    public DismissClickListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }
}
