/*
 * Base for table access classes, giving them the shared database. Each openDatabase must be
 * matched by one closeDatabase, or the counted connection never closes.
 */
package com.nd.module_emotionmall.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotionmall.sdk.db.EmotionDatabaseManager;

/**
 * 表情商城数据库的表操作
 */
public abstract class BaseEmotionDao {

    protected static SQLiteDatabase openDatabase(Context context) {
        return EmotionDatabaseManager.getInstance().openDatabase(context);
    }

    protected static void closeDatabase() {
        EmotionDatabaseManager.getInstance().closeDatabase();
    }
}
