package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Category filter states by category name and type ("Live", "VOD", "SERIES"), and the episodes
 * that were watched.
 */
public class FilterStore extends SQLiteOpenHelper {

    public FilterStore(Context context) {
        super(context, "filters.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_filter(name TEXT, type TEXT, state TEXT, PRIMARY KEY(name, type))");
        db.execSQL("CREATE TABLE watched(episode_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * "yes" when the category is shown with filtering on: a category without a stored state is
     * shown.
     */
    public String getFilterState(String categoryName, String type) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT state FROM category_filter WHERE name = ? AND type = ?", new String[]{categoryName, type})) {
            return c.moveToFirst() ? c.getString(0) : "yes";
        }
    }

    public boolean isWatched(String episodeId) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT 1 FROM watched WHERE episode_id = ?", new String[]{episodeId})) {
            return c.moveToFirst();
        }
    }

    public void setWatched(String episodeId) {
        ContentValues values = new ContentValues();
        values.put("episode_id", episodeId);
        getWritableDatabase().insertWithOnConflict("watched", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
