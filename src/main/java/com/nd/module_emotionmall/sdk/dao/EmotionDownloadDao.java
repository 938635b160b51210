/*
 * Inserts or updates one download record in the download table, keyed by url, user id and
 * environment. It tries an update first and inserts a new row with a generated id only when no row
 * matched. The database comes from the shared manager's openDatabase and is released in a finally
 * block.
 */
package com.nd.module_emotionmall.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.common.IdGenerator;
import com.nd.module_emotionmall.sdk.db.EmotionDatabaseManager;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

/**
 * 表情下载表
 */
public class EmotionDownloadDao {

    /**
     * 更新或添加表情下载项
     *
     * @param context      上下文
     * @param url          下载url
     * @param filePath     文件路径
     * @param addition     附加信息
     * @param totalSize    总大小
     * @param uid          用户id
     * @param env          环境
     */
    public static void insertOrUpdateEmotionDownload(Context context, String url, String filePath, String addition, long totalSize, long uid, String env) {
        // An empty url, a zero uid or an empty env returns before the database is opened, so
        // nothing is written and nothing needs closing.
        if (TextUtils.isEmpty(url) || uid == 0 || TextUtils.isEmpty(env)) {
            return;
        }
        SQLiteDatabase db = EmotionDatabaseManager.getInstance().openDatabase(context);
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_path", filePath);
        values.put("addition_info", addition);
        values.put("total_size", totalSize);
        long currentTime = System.currentTimeMillis();
        values.put("_modify_time", currentTime);
        try {
            // The update sets only url, path, addition, size and modify time, so a matched row
            // keeps its id, uid, env and create time; count is the number of rows changed.
            int count = PlutoSqliteInstrumentation.update(db, "t_emotion_download", values, "url=? AND _uid=? AND _env=?", new String[]{url, String.valueOf(uid), env});
            if (count <= 0) {
                // Identity and creation columns are added only on the insert path, so a row's
                // create time is set once and kept on later updates.
                values.put("_id", IdGenerator.generateId());
                values.put("_uid", uid);
                if (!TextUtils.isEmpty(env)) {
                    values.put("_env", env);
                }
                values.put("_create_time", currentTime);
                PlutoSqliteInstrumentation.insert(db, "t_emotion_download", null, values);
            }
        } catch (SQLiteException e) {
            Log.e("EmotionDownloadDao", "insertOrUpdateEmotionDownload error --> ", e);
        } finally {
            // Runs after a logged SQLiteException too, so each openDatabase above is paired with
            // one closeDatabase.
            EmotionDatabaseManager.getInstance().closeDatabase();
        }
    }
}
