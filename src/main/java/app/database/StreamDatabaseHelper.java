/*
 * Keeps the app's listing tables (streams, vods, series, their category tables, series_mapping,
 * EPG channels and programmes) in one SQLite file, plus two user tables: fav for favourites and
 * resume for playback positions. SQLiteOpenHelper opens the file on the first getWritableDatabase
 * call and runs onCreate or onUpgrade at that moment, so every method here reaches the data
 * through that call. The fav and resume methods filter by a type string; the queries shown use
 * "VOD", "SERIES" and "TV". The id-list methods turn the matching rows into one comma-joined
 * string. Most methods close the database before returning, and the next getWritableDatabase call
 * reopens it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

import app.update.StorageUtil;

public class StreamDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "s_xciptv.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops every table, fav and
     * resume included, and rebuilds them empty.
     */
    private static final int DATABASE_VERSION = 20;

    public StreamDatabaseHelper(Context context) {
        // A null CursorFactory gives the framework's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once when the file is first created, and again from onUpgrade after the drops. Every
     * column except the AUTOINCREMENT ids is TEXT, so ids, positions and dates are stored and
     * compared as strings.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS liststreams (num TEXT,name TEXT,stream_type TEXT,stream_id TEXT,stream_icon TEXT,epg_channel_id TEXT,added TEXT,category_id TEXT,custom_sid TEXT,tv_archive TEXT,direct_source TEXT,tv_archive_duration TEXT,position TEXT,extension TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS vods (num TEXT,name TEXT,original_name TEXT,unfiltered_name TEXT,stream_id TEXT,stream_icon TEXT,year TEXT,casting TEXT,plot TEXT,director TEXT,rating TEXT,rating_5based TEXT,added TEXT,category_id TEXT,container_extension TEXT,custom_sid TEXT,direct_source TEXT,position TEXT,original_audio TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS series (num TEXT,name TEXT,original_name TEXT,unfiltered_name TEXT,series_id TEXT,cover TEXT,year TEXT,plot TEXT,casting TEXT,director TEXT,genre TEXT,release_date TEXT,last_modified TEXT,rating TEXT,rating_5based TEXT,backdrop_path TEXT,youtube_trailer TEXT,episode_run_time TEXT,category_id TEXT,position TEXT,original_audio TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS series_mapping(stream TEXT,serie TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS vod_category(category_id TEXT,category_name TEXT,parent_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tv_category(category_id TEXT,category_name TEXT,parent_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS series_category(category_id TEXT,category_name TEXT,parent_id TEXT)");
        // Nothing makes stream_id plus mode unique here, so several rows can exist for one stream;
        // the readers below choose among them by date.
        db.execSQL("CREATE TABLE IF NOT EXISTS resume(resumeid INTEGER PRIMARY KEY AUTOINCREMENT,stream_id TEXT,mode TEXT,position TEXT,date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_channel(id TEXT,display_name TEXT,epg_ch_icon TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_programme(id INTEGER PRIMARY KEY AUTOINCREMENT,stop TEXT,start TEXT,channel TEXT,epg_title TEXT,epg_desc TEXT)");
        // Unlike the other statements this has no IF NOT EXISTS, so it throws if fav already
        // exists; onUpgrade drops fav before calling onCreate, which keeps that path working.
        db.execSQL("CREATE TABLE fav (id INTEGER PRIMARY KEY AUTOINCREMENT,stream_id TEXT,stream_type TEXT)");
    }

    /**
     * Ignores oldVersion and newVersion: any version change drops all eleven tables and recreates
     * them through onCreate, discarding stored favourites and resume positions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tv_category");
        db.execSQL("DROP TABLE IF EXISTS vod_category");
        db.execSQL("DROP TABLE IF EXISTS series_category");
        db.execSQL("DROP TABLE IF EXISTS liststreams");
        db.execSQL("DROP TABLE IF EXISTS vods");
        db.execSQL("DROP TABLE IF EXISTS series");
        db.execSQL("DROP TABLE IF EXISTS series_mapping");
        db.execSQL("DROP TABLE IF EXISTS resume");
        db.execSQL("DROP TABLE IF EXISTS epg_channel");
        db.execSQL("DROP TABLE IF EXISTS epg_programme");
        db.execSQL("DROP TABLE IF EXISTS fav");
        onCreate(db);
    }

    /**
     * Returns the strings "yes" or "no" rather than a boolean; it is "yes" when at least one fav
     * row has exactly this stream_type.
     */
    public String hasFavoritesOfType(String type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM fav WHERE stream_type = ?", new String[]{type});
        boolean hasFavs = cursor.getCount() > 0;
        cursor.close();
        return hasFavs ? "yes" : "no";
    }

    /**
     * Matches on both columns, so the same stream_id saved under another type does not count.
     * Duplicate rows still give a single true.
     */
    public boolean isFavorite(String streamId, String streamType) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT stream_id FROM fav WHERE stream_id = ? AND stream_type = ?", new String[]{streamId, streamType});
        boolean isFav = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return isFav;
    }

    /**
     * Inserts without looking for an existing row, so calling this twice stores two identical
     * rows; isFavorite and removeFavorite still behave because they match on both columns.
     */
    public void addFavorite(String streamId, String streamType) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("stream_id", streamId);
        values.put("stream_type", streamType);
        db.insert("fav", null, values);
        db.close();
    }

    /**
     * Deletes every row matching both values, duplicates included; finding no match is not an
     * error.
     */
    public void removeFavorite(String streamId, String streamType) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("fav", "stream_id = ? AND stream_type = ?", new String[]{streamId, streamType});
        db.close();
    }

    /**
     * Removes every resume row for this stream and mode. The catch closes the database only when
     * delete throws, then rethrows the same Throwable.
     */
    public void deleteResume(String streamId, String mode) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("resume", "stream_id = ? AND mode = ?", new String[]{streamId, mode});
        } catch (Throwable th) {
            db.close();
            throw th;
        }
    }

    /**
     * Returns the position text of the newest VOD row for this stream, or null when there is none.
     * With LIMIT 1 the do-while runs at most once. Rows are ordered by SQLite's datetime(date); a
     * date it cannot parse yields NULL, and NULLs sort last under DESC, so such a row is picked
     * only when no row has a parsable date.
     */
    public String getVodPosition(String streamId) {
        String vodPosition = null;
        SQLiteDatabase db = getWritableDatabase();
        // SQLite reads "VOD" as a string literal here only because no column carries that name.
        Cursor cursor = db.rawQuery("SELECT position FROM resume WHERE mode = \"VOD\" AND stream_id = ? ORDER BY datetime(date) DESC LIMIT 1", new String[]{streamId});
        if (cursor.moveToFirst()) {
            do {
                vodPosition = cursor.getString(cursor.getColumnIndexOrThrow("position"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return vodPosition;
    }

    /**
     * Same lookup as getVodPosition with mode "SERIES"; the argument is compared against
     * resume.stream_id.
     */
    public String getSeriesPosition(String streamId) {
        String seriesPosition = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT position FROM resume WHERE mode = \"SERIES\" AND stream_id = ? ORDER BY datetime(date) DESC LIMIT 1", new String[]{streamId});
        if (cursor.moveToFirst()) {
            do {
                seriesPosition = cursor.getString(cursor.getColumnIndexOrThrow("position"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return seriesPosition;
    }

    /**
     * Lists the stream_id of every VOD resume row, newest date first, as one comma-joined string,
     * or "" when there are none. There is no DISTINCT, so a stream with several resume rows
     * appears several times. For ids 12 then 7 the builder holds "12,7," when it is handed to
     * StorageUtil.removeLastChar.
     */
    public String getVodRecentIds() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList ids = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT stream_id FROM resume WHERE mode = \"VOD\" ORDER BY datetime(date) DESC", null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("stream_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (ids.size() > 0) {
            StringBuilder join = new StringBuilder();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                join.append(object);
                join.append(",");
            }
            return StorageUtil.removeLastChar(join.toString());
        }
        return "";
    }

    /**
     * Same join as getVodRecentIds over fav rows of type "VOD". There is no ORDER BY, so the order
     * is whatever SQLite returns, and duplicate fav rows repeat their id.
     */
    public String getFavoriteVodIds() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList ids = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT stream_id FROM fav f WHERE f.stream_type = \"VOD\"", null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("stream_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (ids.size() > 0) {
            StringBuilder join = new StringBuilder();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                join.append(object);
                join.append(",");
            }
            return StorageUtil.removeLastChar(join.toString());
        }
        return "";
    }

    /**
     * Series counterpart of getVodRecentIds, reading resume rows with mode "SERIES".
     */
    public String getSeriesRecentIds() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList ids = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT stream_id FROM resume WHERE mode = \"SERIES\" ORDER BY datetime(date) DESC", null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("stream_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (ids.size() > 0) {
            StringBuilder join = new StringBuilder();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                join.append(object);
                join.append(",");
            }
            return StorageUtil.removeLastChar(join.toString());
        }
        return "";
    }

    /**
     * Like getFavoriteVodIds, for fav rows of type "SERIES".
     */
    public String getFavoriteSeriesIds() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList ids = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT stream_id FROM fav f WHERE f.stream_type = \"SERIES\"", null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("stream_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (ids.size() > 0) {
            StringBuilder join = new StringBuilder();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                join.append(object);
                join.append(",");
            }
            return StorageUtil.removeLastChar(join.toString());
        }
        return "";
    }

    /**
     * Like getFavoriteVodIds, for fav rows of type "TV".
     */
    public String getFavoriteTvIds() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList ids = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT stream_id FROM fav f WHERE f.stream_type = \"TV\"", null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("stream_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (ids.size() > 0) {
            StringBuilder join = new StringBuilder();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                join.append(object);
                join.append(",");
            }
            return StorageUtil.removeLastChar(join.toString());
        }
        return "";
    }
}
