/*
 * Keeps the sites in a local SQLite database with two tables: DigitalSevaTable, one row per site
 * with its usage counts and last-opened time, and ExcludedSites, the hidden names. Every reader of
 * DigitalSevaTable goes through query, which maps each row to a HistoryItem by column position.
 * isExcluded and setExcluded match names exactly, so a name must be spelled as stored in
 * categoryname for hiding to take effect.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.delivery.core.models.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local copy of the category list, DigitalSevaTable, with the usage counters of each site,
 * and the names of the sites hidden in Settings.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // onCreate runs only when the DigitalSeva.db file is first created, so a change to the
        // CREATE statements reaches existing installs only through a higher version and onUpgrade.
        super(context, "DigitalSeva.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order is the order query reads by index 0 to 6, so adding or moving a column
        // means changing both places.
        db.execSQL("CREATE TABLE DigitalSevaTable (id INTEGER PRIMARY KEY, categoryid TEXT, categoryname TEXT, "
                + "categoryimage TEXT, counter INTEGER, mostusedcounter INTEGER, date INTEGER)");
        // categoryname is the key, so each name is stored at most once; setExcluded relies on this
        // with CONFLICT_IGNORE.
        db.execSQL("CREATE TABLE ExcludedSites (categoryname TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The first row with this name, or null. */
    public HistoryItem getRecordByName(String name) {
        List<HistoryItem> records = query("SELECT * FROM DigitalSevaTable WHERE categoryname = ?", name);
        return records.isEmpty() ? null : records.get(0);
    }

    /** The first row with this category id, or null. */
    public HistoryItem getRecordById(String categoryId) {
        List<HistoryItem> records = query("SELECT * FROM DigitalSevaTable WHERE categoryid = ?", categoryId);
        return records.isEmpty() ? null : records.get(0);
    }

    /** Every row in the order the category list gave them ("Priority"). */
    public List<HistoryItem> getAllRecords() {
        return query("SELECT * FROM DigitalSevaTable ORDER BY id");
    }

    public List<HistoryItem> getRecordsByName() {
        // COLLATE NOCASE compares ASCII letters without case, so "bank" sorts before "Cable"; a
        // plain ORDER BY would put every capitalised name first.
        return query("SELECT * FROM DigitalSevaTable ORDER BY categoryname COLLATE NOCASE");
    }

    /** Most recently opened first. */
    public List<HistoryItem> getRecordsByHistory() {
        // A date of 0 sorts last, after every real time; ListDetilasActivity treats 0 as a site
        // never opened.
        return query("SELECT * FROM DigitalSevaTable ORDER BY date DESC");
    }

    public List<HistoryItem> getHistoryItems() {
        // Gives the same rows in the same order as getAllRecords.
        return getAllRecords();
    }

    public boolean isExcluded(String name) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM ExcludedSites WHERE categoryname = ?", new String[]{name});
        try {
            // moveToFirst is true only when a row matched, which is the hidden-or-not answer;
            // finally closes the cursor even if the call throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Hides the site from the recent and most-used cards, or shows it again. */
    public void setExcluded(String name, boolean excluded) {
        SQLiteDatabase db = getWritableDatabase();
        if (excluded) {
            ContentValues values = new ContentValues();
            values.put("categoryname", name);
            // CONFLICT_IGNORE makes hiding an already hidden name do nothing, instead of raising a
            // primary-key error.
            db.insertWithOnConflict("ExcludedSites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            // Showing a name that was never hidden deletes no rows.
            db.delete("ExcludedSites", "categoryname = ?", new String[]{name});
        }
    }

    private ArrayList<HistoryItem> query(String sql, String... args) {
        ArrayList<HistoryItem> records = new ArrayList<>();
        // The readable database is opened by SQLiteOpenHelper once and reused across calls; with
        // no args, the empty array binds nothing.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                HistoryItem record = new HistoryItem();
                // Columns are read by position, so this depends on SELECT * returning them in
                // CREATE order: 0 id, 1 categoryid, 2 categoryname, 3 categoryimage, 4 counter, 5
                // mostusedcounter, 6 date.
                record.id = cursor.getInt(0);
                record.categoryId = cursor.getString(1);
                record.categoryName = cursor.getString(2);
                record.categoryImage = cursor.getString(3);
                record.counter = cursor.getInt(4);
                record.mostUsedCounter = cursor.getInt(5);
                record.date = cursor.getLong(6);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }
}
