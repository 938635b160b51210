/*
 * Stores the path pairs in one SQLite table of cordova_device.db. Each method opens its own helper
 * and closes it before returning, so no connection is held between calls. cache_path is the
 * primary key, so a scaled path maps to one source path, while a source path may appear under
 * several scaled paths. saveMap writes its entries in one transaction.
 */
package com.nd.android.sdp.cordova.lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 缩放后的图片路径（key）与原图路径（value）的对应表
 */
public class DeviceDbUtil {
    private static final String DB_NAME = "cordova_device.db";
    private static final String TABLE = "image_cache";
    private static final String COLUMN_KEY = "cache_path";
    private static final String COLUMN_VALUE = "src_path";

    public static Map<String, String> getMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        DbHelper helper = new DbHelper(context);
        // Loads the whole table; column 0 is cache_path and column 1 is src_path, in projection
        // order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_KEY, COLUMN_VALUE}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
            helper.close();
        }
        return map;
    }

    /**
     * @return 原图 value 对应的缩放图路径，没有时为 null
     */
    public static String getKeyByValue(Context context, String value) {
        DbHelper helper = new DbHelper(context);
        // When several scaled paths share this source path, whichever row the query returns first
        // is used.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_KEY}, COLUMN_VALUE + "=?",
                new String[]{value}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            helper.close();
        }
    }

    public static void saveMap(Context context, Map<String, String> map) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_KEY, entry.getKey());
                values.put(COLUMN_VALUE, entry.getValue());
                // replace overwrites a row with the same cache_path instead of failing on the key.
                db.replace(TABLE, null, values);
            }
            // Without this mark, endTransaction rolls back every row written.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }

    public static void delData(Context context) {
        DbHelper helper = new DbHelper(context);
        try {
            // Empties the table; the database file and table remain.
            helper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            helper.close();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1: onCreate builds the table the first time the file is opened.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
