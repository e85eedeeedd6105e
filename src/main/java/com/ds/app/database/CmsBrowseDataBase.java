/*
 * One SQLiteOpenHelper per App instance, created on first use. Rows are keyed by entry id, so
 * saving an entry again overwrites its row. The inner Dao reuses the helper's readable and
 * writable databases for insert, newest-first read, count and delete by ids, all rows or the
 * oldest rows.
 */
package com.ds.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.DatabaseUtils;

import com.ds.app.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The browse-history database (table cms_browse) on the framework's SQLite.
 */
public class CmsBrowseDataBase extends SQLiteOpenHelper {
    private static final String TABLE = "cms_browse";
    private static CmsBrowseDataBase dataBase;
    private final Dao dao = new Dao();
    private final App app;

    private CmsBrowseDataBase(App app) {
        super(app, "cms_browse.db", null, 1);
        this.app = app;
    }

    /** The database of the running application. */
    public static synchronized CmsBrowseDataBase getDataBase() {
        // A helper bound to an older App object is discarded and rebuilt for the current one.
        if (dataBase == null || dataBase.app != App.getInstance()) {
            dataBase = new CmsBrowseDataBase(App.getInstance());
        }
        return dataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, which lets insert's conflict rule replace rows.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, data BLOB, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Dao getDao() {
        return dao;
    }

    public class Dao {
        /** Saves the row, replacing the one with the same id. */
        public void insert(CmsBrowse browse) {
            ContentValues values = new ContentValues();
            values.put("id", browse.id);
            values.put("data", browse.data);
            values.put("time", browse.time);
            // Saving entry 42 twice leaves a single row holding the second data and time.
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /** Every row, newest first. */
        public List<CmsBrowse> getAll() {
            List<CmsBrowse> list = new ArrayList<>();
            // try-with-resources closes the cursor even if reading a row throws.
            try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "data", "time"}, null, null, null, null, "time DESC")) {
                while (c.moveToNext()) {
                    list.add(new CmsBrowse(c.getLong(0), c.getBlob(1), c.getLong(2)));
                }
            }
            return list;
        }

        public int getCount() {
            return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
        }

        public void delete(Long[] ids) {
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
            }
            // Builds one placeholder per id: ids {3, 7} give "id IN (?,?)" with the arguments "3"
            // and "7".
            String marks = String.join(",", Collections.nCopies(ids.length, "?"));
            getWritableDatabase().delete(TABLE, "id IN (" + marks + ")", args);
        }

        public void deleteAll() {
            getWritableDatabase().delete(TABLE, null, null);
        }

        /** Deletes the n oldest rows. */
        public void deleteLast(int n) {
            // n is bound as the LIMIT; n = 3 deletes the three rows with the smallest time. In
            // SQLite a negative LIMIT means no limit, so every row would go.
            getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE id IN (SELECT id FROM " + TABLE
                    + " ORDER BY time ASC LIMIT ?)", new Object[]{n});
        }
    }
}
