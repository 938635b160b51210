/*
 * Enum singleton that keeps no-disturb conversation ids in a one-column table of the IM database.
 * saveOrDelete applies one server setting and isNoDisturb checks whether a row exists. Both reach
 * the table through getDatabase, which creates the table if it is absent. The last update time is
 * kept in shared preferences.
 */
package nd.sdp.android.im.sdk.im.noDisturb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 免打扰的会话（存于IM库）
 */
public enum NoDisturbManager {
    INSTANCE;

    private static final String KEY_UPDATE_TIME = "no_disturb_update_time";
    private static final String TABLE = "no_disturb";

    /**
     * 按服务端的设置记下或去掉免打扰
     *
     * @param updateTime 服务端设置的更新时间
     * @param db         保存所用的库，null为当前用户的库
     */
    public void saveOrDelete(NoDisturbSimple simple, long updateTime, DbUtils db) {
        // A null setting or null id writes nothing and leaves the stored update time unchanged.
        if (simple == null || simple.convid == null) {
            return;
        }
        // Only the value 1 adds the id; any other value, 0 or unexpected, removes it.
        if (simple.no_disturb == 1) {
            ContentValues values = new ContentValues();
            values.put("convid", simple.convid);
            // CONFLICT_REPLACE makes a repeated insert for the same id keep a single row instead
            // of failing on the primary key.
            getDatabase(db).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            getDatabase(db).delete(TABLE, "convid=?", new String[]{simple.convid});
        }
        // Recorded after either branch, so a removal also advances the update time.
        IMSharedPreferenceUtils.saveLong(KEY_UPDATE_TIME, updateTime);
    }

    public boolean isNoDisturb(String conversationId) {
        if (conversationId == null) {
            return false;
        }
        Cursor cursor = getDatabase(null).rawQuery("select convid from " + TABLE + " where convid=?", new String[]{conversationId});
        try {
            return cursor.moveToFirst();
        } finally {
            // Closed in finally so the cursor is released even if moveToFirst throws.
            cursor.close();
        }
    }

    private static SQLiteDatabase getDatabase(DbUtils db) {
        // A null db selects the default IM database of the current user.
        SQLiteDatabase database = (db == null ? IMDbUtils.createDefaultIM() : db).getDatabase();
        // Runs before every use so a fresh database never lacks the table; IF NOT EXISTS makes
        // later runs have no effect.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (\"convid\" TEXT PRIMARY KEY)");
        return database;
    }
}
