/*
 * Keeps one SQLite row per locked category, keyed by category id, type and profile, so a lock in
 * one profile or type leaves the others alone. A lock is simply the presence of a row. setLocked
 * inserts or deletes that row, and isLocked and getLocked only ask whether it exists.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Parental locks on categories, per profile. Types are "TV", "VOD" and "SERIES".
 */
public class CategoryDatabase extends SQLiteOpenHelper {

    public CategoryDatabase(Context context) {
        super(context, "category_locks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three-column primary key lets setLocked ignore a repeat insert instead of storing a
        // duplicate row.
        db.execSQL("CREATE TABLE locked(category_id TEXT, type TEXT, profile TEXT, PRIMARY KEY(category_id, type, profile))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isLocked(String categoryId, String type, String profileName) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT 1 FROM locked WHERE category_id = ? AND type = ? AND profile = ?",
                new String[]{categoryId, type, profileName})) {
            // This returns true when a row matches, and the primary key allows at most one.
            return c.moveToFirst();
        }
    }

    // The yes/no form some callers use for the same lookup.
    public String getLocked(String categoryId, String type, String profileName) {
        return isLocked(categoryId, type, profileName) ? "yes" : "no";
    }

    public void setLocked(String categoryId, String type, String profileName, boolean locked) {
        SQLiteDatabase db = getWritableDatabase();
        if (locked) {
            ContentValues values = new ContentValues();
            values.put("category_id", categoryId);
            values.put("type", type);
            values.put("profile", profileName);
            db.insertWithOnConflict("locked", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            // Unlocking a category that was never locked removes nothing and raises no error.
            db.delete("locked", "category_id = ? AND type = ? AND profile = ?", new String[]{categoryId, type, profileName});
        }
    }
}
