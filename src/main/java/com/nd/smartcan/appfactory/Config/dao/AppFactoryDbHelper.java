/*
 * Opens the app factory SQLite database as a process-wide singleton and creates its announce and
 * local_file_md5 tables on first use. db() is the one entry point the DAO classes use, and it
 * builds the helper lazily from the application Context taken from AppFactory.
 */
package com.nd.smartcan.appfactory.Config.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用工厂的数据库：轻应用的版本记录与文件 md5 记录
 */
public class AppFactoryDbHelper extends SQLiteOpenHelper {

    private static AppFactoryDbHelper sInstance;

    public static synchronized SQLiteDatabase db() {
        Context context = AppFactory.instance().getApplicationContext();
        if (sInstance == null) {
            sInstance = new AppFactoryDbHelper(context);
        }
        // The helper is built once under the class lock, and every call returns its writable
        // database.
        return sInstance.getWritableDatabase();
    }

    private AppFactoryDbHelper(Context context) {
        // Schema version 1; onUpgrade is empty, so raising this number leaves existing tables as
        // they are.
        super(context, "appfactory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE announce (namespace TEXT NOT NULL, name TEXT NOT NULL, version TEXT,"
                + " updatetime TEXT, version_status TEXT, PRIMARY KEY (namespace, name))");
        db.execSQL("CREATE TABLE local_file_md5 (path TEXT PRIMARY KEY, comp_id TEXT, md5 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
