/*
 * Click listener that deletes the VOD resume point for the stream id in params, closes the dialog
 * and reloads the VOD list.
 */
package app.ui.listeners;

import android.view.View;

import java.util.HashMap;

import tv.galviren.app.activities.tv.ContentActivity;

/**
 * Deletes the VOD resume point and refreshes the list.
 */
public final class VodResumeDeleteClick implements View.OnClickListener {
    public final ContentActivity activity;
    public final HashMap params;

    public VodResumeDeleteClick(ContentActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // params must hold stream_id as a String, or the cast throws ClassCastException.
        activity.favoritesStore.deleteResume((String) params.get("stream_id"), "VOD");
        activity.dialog.dismiss();
        activity.new VodLoadTask().execute();
    }
}
