package app.dialog2;

import android.view.View;

import c.b.c.g_2;

/**
 * Dismisses the given dialog on any click of the view it is attached to.
 */
public final class DismissClickListener implements View.OnClickListener
{
    public final g_2 dialog;

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    public DismissClickListener(g_2 dialog)
    {
        this.dialog = dialog;
    }
}
