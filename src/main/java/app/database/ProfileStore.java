/*
 * Stores one SQLite row per profile name, holding the username, password, server and a current
 * flag. saveProfile writes or replaces a whole row, and getProfile reads it back into a Profile.
 * setProfile moves the current flag onto the named row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.update.model.Profile;

/**
 * Saved login profiles: per name, the encoded username, password and server URL.
 */
public class ProfileStore extends SQLiteOpenHelper {

    public ProfileStore(Context context) {
        super(context, "profiles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_history(name TEXT PRIMARY KEY, username TEXT, password TEXT, server TEXT, current INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the profile, or null when none is saved under the name.
     */
    public Profile getProfile(String name) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT username, password, server FROM user_history WHERE name = ?", new String[]{name})) {
            // When no row has this name the method returns null, and hasProfile turns that into
            // false.
            if (!c.moveToFirst()) return null;
            // The second Profile argument is null here. The last three come from the selected
            // columns in query order.
            return new Profile(name, null, c.getString(0), c.getString(1), c.getString(2));
        }
    }

    public boolean hasProfile(String name) {
        return getProfile(name) != null;
    }

    public void saveProfile(String name, String user, String pass, String server) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("username", user);
        values.put("password", pass);
        values.put("server", server);
        // CONFLICT_REPLACE deletes the old row with this name and inserts a new one. The current
        // column is not given, so it falls back to its default of 0 after a re-save.
        getWritableDatabase().insertWithOnConflict("user_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Marks the named profile as the current one.
     */
    public void setProfile(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // (name = ?) is 1 on the matching row and 0 on every other row. One UPDATE therefore
        // clears the old current profile and sets the new one, and an unknown name leaves all rows
        // at 0.
        db.execSQL("UPDATE user_history SET current = (name = ?)", new Object[]{name});
    }
}
