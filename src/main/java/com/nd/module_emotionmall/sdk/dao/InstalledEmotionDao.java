/*
 * Reads and writes rows of the installed-emotion table, where a row is matched by package id, user
 * id and environment. Read methods query with a selection, walk the cursor and map each row into
 * an InstalledEmotionRecord through buildRecord. Write methods upsert, change position or delete
 * inside a transaction. Each method opens the database through the base class and calls
 * closeDatabase in finally. A SQLiteException is logged, and the method then returns its default
 * value. Every method is static synchronized, so calls from different threads run one at a time on
 * the class lock.
 */
package com.nd.module_emotionmall.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotionmall.common.IdGenerator;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public final class InstalledEmotionDao extends BaseEmotionDao {

    /**
     * 获取所有已安装的包数量
     */
    synchronized public static int getAllInstalledEmotionCount(Context context, long uid, String env) {
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        int count = 0;
        try {
            // All columns of every matching row are fetched just to read the row count; count
            // stays 0 if the query throws.
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, "_uid=? AND _env=?", new String[]{String.valueOf(uid), env}, null, null, null);
            count = cursor.getCount();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getAllInstalledEmotionCount: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return count;
    }

    /**
     * 根据包id获取所有包使用的表情数量
     */
    synchronized public static int getEmotionRelevanceCountByPkgId(Context context, String packageId, String env) {
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        // Starts at -1, so a failed query returns -1 while a query with no matches returns 0. The
        // selection filters by package id and env only, so rows of every user are counted.
        int count = -1;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, InstalledEmotionTable.PKG_ID + "=? AND " +
                            "_env=?",
                    new String[]{packageId, env}, null, null, null);
            count = cursor.getCount();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getEmotionRelevanceCountByPkgId: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return count;
    }

    /**
     * 获取已安装的包信息
     * @param context
     * @param pkgId
     * @param uid
     * @param env
     * @return
     */
    synchronized public static InstalledEmotionRecord getInstalledEmotion(Context context, String pkgId, long uid, String env) {
        SQLiteDatabase db = openDatabase(context);
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return null;
        }
        Cursor cursor = null;
        InstalledEmotionRecord record = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND " +
                            "_env=?",
                    new String[]{String.valueOf(pkgId), String.valueOf(uid), env}, null, null, null);
            // Only the first matching row is mapped; any further rows with the same key are
            // ignored, and null is returned when none match.
            if (cursor.moveToFirst()) {
                record = buildRecord(cursor);
            }
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getInstalledEmotion: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return record;
    }

    /**
     * Maps the cursor's current row, so the caller must have positioned it. getColumnIndexOrThrow
     * throws IllegalArgumentException for a missing column, which the callers' SQLiteException
     * handlers do not catch. The version column is not read into the record.
     */
    synchronized private static InstalledEmotionRecord buildRecord(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
        long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));
        String env = cursor.getString(cursor.getColumnIndexOrThrow("_env"));
        String pkgId = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
        String categoryId = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.CATEGORY_ID));
        String path = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
        int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));

        InstalledEmotionRecord record = new InstalledEmotionRecord();
        // The record's id holds the package id column, not the row's generated _id.
        record.id = pkgId;
        record.categoryId = categoryId;
        record.createTime = createTime;
        record.modifyTime = modifyTime;
        record.env = env;
        record.path = path;
        record.position = position;
        return record;
    }

    synchronized public static void updateInstalledEmotionPosition(Context context, String pkgId, int position, long uid, String env) {
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return;
        }
        SQLiteDatabase db = openDatabase(context);
        ContentValues values = new ContentValues();
        values.put("_modify_time", System.currentTimeMillis());
        values.put("position", position);
        // The update runs in a transaction, and a missing row is not created. Zero matches simply
        // commit an empty change.
        db.beginTransaction();
        try {
            PlutoSqliteInstrumentation.update(db, "t_Installed_emotion", values, InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND " +
                            "_env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "updateInstalledEmotionPosition: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
    }


    /**
     * Optional fields are put only when they are present, so an update leaves stored values alone.
     * For example, an empty path or a position of -1 keeps the row's existing path or position.
     */
    synchronized public static void insertOrUpdateInstalledEmotion(Context context, String packageId, String categoryId, String version,
                                                                   String path, int position, long uid, String env) {
        if (TextUtils.isEmpty(packageId) || uid == 0) {
            return;
        }
        SQLiteDatabase db = openDatabase(context);

        ContentValues values = new ContentValues();
        values.put(InstalledEmotionTable.PKG_ID, packageId);
        if (!TextUtils.isEmpty(version)) {
            values.put(InstalledEmotionTable.VERSION, version);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            values.put(InstalledEmotionTable.CATEGORY_ID, categoryId);
        }
        if (!TextUtils.isEmpty(path)) {
            values.put(InstalledEmotionTable.PATH, path);
        }
        if (position >= 0) {
            values.put("position", position);
        }
        // The uid and env written here equal the update's selection arguments, so a row inserted
        // below matches the same key on the next call.
        values.put("_uid", uid);
        if (!TextUtils.isEmpty(env)) {
            values.put("_env", env);
        }
        long currentTime = System.currentTimeMillis();
        values.put("_modify_time", currentTime);
        db.beginTransaction();
        try {
            // The update and the fallback insert share one transaction and commit together at
            // setTransactionSuccessful. If either throws, endTransaction rolls both back.
            int count = PlutoSqliteInstrumentation.update(db, "t_Installed_emotion", values, InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND " +
                            "_env=?",
                    new String[]{packageId, String.valueOf(uid), env});
            if (count <= 0) {
                // _id and _create_time are added only for a new row, so a matched row keeps its
                // original id and creation time.
                values.put("_id", IdGenerator.generateId());
                values.put("_create_time", currentTime);
                PlutoSqliteInstrumentation.insert(db, "t_Installed_emotion", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "insertOrUpdateInstalledEmotion: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
    }

    /**
     * 插入或更新已安装的包信息
     * @param context
     * @param packageId
     * @param categoryId
     * @param path
     */
    synchronized public static void insertOrUpdateInstalledEmotionWithoutPosition(Context context, String packageId, String categoryId, String version,
                                                                                  String path, long uid, String env) {
        // Passing -1 fails the position >= 0 check, so the position column is left out of both the
        // update and the insert.
        insertOrUpdateInstalledEmotion(context, packageId, categoryId, version, path, -1, uid, env);
    }


    /**
     * 根据类别id获取已安装的包信息
     * @param context
     * @param categoryId
     * @return
     */
    synchronized public static List<InstalledEmotionRecord> getInstalledEmotionsByCategory(Context context, String categoryId, long uid, String env) {
        // Returns null, not an empty list, when uid is 0, when no row matches or when the query
        // throws. Callers must check for null, unlike with getInstalledEmotions.
        List<InstalledEmotionRecord> records = null;
        if (uid == 0) {
            return records;
        }
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, InstalledEmotionTable.CATEGORY_ID + "=? AND _uid=? AND " +
                            "_env=?",
                    new String[]{categoryId, String.valueOf(uid), env}, null, null, null);
            if (cursor.moveToFirst()) {
                records = new ArrayList<>();
                do {
                    InstalledEmotionRecord record = buildRecord(cursor);
                    // buildRecord returns null only for a null or closed cursor, so this check
                    // skips such results rather than failing on them.
                    if (record != null) {
                        records.add(record);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getInstalledEmotionByCategory: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return records;
    }

    /**
     * 获取用户已安装的所有包信息（各环境），没有时为空列表
     */
    synchronized public static List<InstalledEmotionRecord> getInstalledEmotions(Context context, long uid) {
        List<InstalledEmotionRecord> records = new ArrayList<>();
        if (uid == 0) {
            return records;
        }
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        try {
            // Filters by uid alone, so rows from every environment are returned together.
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, "_uid=?", new String[]{String.valueOf(uid)},
                    null, null, null);
            // moveToNext from the initial position before the first row visits each row once, and
            // an empty result leaves the list empty.
            while (cursor.moveToNext()) {
                records.add(buildRecord(cursor));
            }
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getInstalledEmotions: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return records;
    }

    /**
     * 根据包id删除已安装的包信息
     * @param context
     * @param packageId
     */
    synchronized public static boolean deleteInstalledEmotion(Context context, String packageId, long uid, String env) {
        if (TextUtils.isEmpty(packageId) || uid == 0) {
            return false;
        }
        SQLiteDatabase db = openDatabase(context);
        boolean deleteSuccess = false;
        try {
            // beginTransaction is inside the try, so an exception from starting it is also logged.
            // endTransaction in finally still runs in that case.
            db.beginTransaction();
            int count = PlutoSqliteInstrumentation.delete(db, "t_Installed_emotion", InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND " +
                            "_env=?",
                    new String[]{packageId, String.valueOf(uid), env});
            // true only when at least one row was removed. No match, a zero uid, an empty package
            // id or an exception all give false.
            if (count > 0) {
                deleteSuccess = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "deleteInstalledEmotion: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return deleteSuccess;
    }
}
