/*
 * Keeps log rows in one SQLite database through a lazily made helper. open creates the helper;
 * insert writes a row's unique id and JSON; query reads rows back as TrackParams in id order;
 * delete removes one row or all of them. open must come first, after ConfigManager holds the
 * application, because every other method uses the helper it makes. All methods lock the
 * singleton, so calls from several threads run one at a time.
 */
package com.melsalia.track.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SQLite store of the log rows: one table a registered event type.
 */
public class DatabaseManager {

    private static final String DB_NAME = "track_log.db";
    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized void open() {
        // A second call keeps the first helper, so opening twice is harmless.
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(ConfigManager.getInstance().getApplication(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only the common_log table is created, at schema version 1.
                db.execSQL("CREATE TABLE common_log (id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueID TEXT, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores a row; its id, or -1 on failure.
     */
    public synchronized long insert(String table, TrackParams params) {
        ContentValues values = new ContentValues();
        values.put("uniqueID", params.getUniqueID());
        values.put("content", params.toJson());
        return helper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Rows of info's table_name, filtered by its selection and selectionArgs when given.
     */
    public synchronized List<TrackParams> query(Map<String, Object> info) {
        List<TrackParams> rows = new ArrayList<TrackParams>();
        // Ordering by the autoincrement id returns rows oldest first; a selection such as
        // "uniqueID=?", with the unique id as its argument, picks out one event.
        try (Cursor cursor = helper.getReadableDatabase().query((String) info.get("table_name"),
                new String[]{"id", "content"}, (String) info.get("selection"),
                (String[]) info.get("selectionArgs"), null, null, "id")) {
            while (cursor.moveToNext()) {
                // A row that fails to parse ends the loop, and the rows read before it are still
                // returned.
                rows.add(TrackParams.fromJson(cursor.getLong(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Deletes one row (a TrackParams read by query), or every row when param is null.
     */
    public synchronized int delete(String table, Object param) {
        if (param == null) {
            return helper.getWritableDatabase().delete(table, null, null);
        }
        // The id comes from fromJson. A TrackParams built with new has id 0, which no
        // autoincrement row has, so it deletes nothing. Returns the number of rows removed.
        return helper.getWritableDatabase().delete(table, "id=?",
                new String[]{String.valueOf(((TrackParams) param).getId())});
    }
}
