/*
 * Owns the single SQLite connection for the mall database and shares it through a use count.
 */
package com.nd.module_emotionmall.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 表情商城的数据库（已安装的表情包 t_Installed_emotion、表情包下载 t_emotion_download）。
 * 每次 openDatabase 配一次 closeDatabase，最后一个使用者关闭时数据库才关闭。
 */
public final class EmotionDatabaseManager {

    private static final String NAME = "emotion_mall.db";
    private static final int VERSION = 1;
    private static final EmotionDatabaseManager INSTANCE = new EmotionDatabaseManager();

    private SQLiteDatabase mDatabase;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase. It is only changed while
     * holding this object's lock.
     */
    private int mOpenCount;

    private EmotionDatabaseManager() {
    }

    public static EmotionDatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (mOpenCount++ == 0) {
            // Only the first user opens the file. Passing the application context keeps the helper
            // from holding the caller's context.
            mDatabase = new Helper(context.getApplicationContext()).getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Two opens and then one close leave the count at 1 and the database open. The second
        // close reaches 0 and closes it, and extra closes at 0 do nothing.
        if (mOpenCount > 0 && --mOpenCount == 0) {
            mDatabase.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created. Both tables key their rows by a
            // text _id.
            db.execSQL("CREATE TABLE t_Installed_emotion (_id TEXT PRIMARY KEY, pkg_id TEXT, category_id TEXT, version TEXT, "
                    + "path TEXT, position INTEGER, _uid INTEGER, _env TEXT, _create_time INTEGER, _modify_time INTEGER)");
            db.execSQL("CREATE TABLE t_emotion_download (_id TEXT PRIMARY KEY, url TEXT, file_path TEXT, addition_info TEXT, "
                    + "total_size INTEGER, _uid INTEGER, _env TEXT, _create_time INTEGER, _modify_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
