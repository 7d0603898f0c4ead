/*
 * Click listener that finds every stream mapped to a series in the series_mapping table and
 * deletes the SERIES resume point of each. It then closes the dialog and reloads the series list.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.HashMap;

import app.database.StreamDatabaseHelper;
import tv.galviren.app.activities.tv.ContentActivity;

/**
 * Deletes the resume points of all episodes of a series and reloads the series list.
 */
public final class SeriesResumeDeleteClick implements View.OnClickListener {
    public final ContentActivity activity;
    public final HashMap params;

    public SeriesResumeDeleteClick(ContentActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        StreamDatabaseHelper db = activity.favoritesStore;
        // params must hold the series id as a String under series_id, or the cast throws
        // ClassCastException.
        String serieId = (String) params.get("series_id");
        SQLiteDatabase database = db.getReadableDatabase();
        String SELECT_MAPPINGS = "SELECT stream FROM series_mapping WHERE serie = ?";
        Cursor cursor = database.rawQuery(SELECT_MAPPINGS, new String[]{serieId});
        // moveToFirst() returns false when there are no rows, so a series with no mappings deletes
        // nothing but still closes the dialog and reloads.
        if (cursor.moveToFirst()) {
            do {
                String streamId = cursor.getString(cursor.getColumnIndexOrThrow("stream"));
                db.deleteResume(streamId, "SERIES");
            } while (cursor.moveToNext());
        }
        cursor.close();
        activity.dialog.dismiss();
        activity.new SeriesLoadTask().execute();
    }
}
