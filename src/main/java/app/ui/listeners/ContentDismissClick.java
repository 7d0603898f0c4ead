/*
 * Click listener that closes the content activity's dialog; it reads activity.dialog at click
 * time, so that field must be set before any click.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.ContentActivity;

/**
 * Closes the dialog.
 */
public final class ContentDismissClick implements View.OnClickListener {
    public final ContentActivity activity;

    public ContentDismissClick(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
