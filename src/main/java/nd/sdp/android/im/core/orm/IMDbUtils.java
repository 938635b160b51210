/*
 * Creates and caches the per-user IM database and a shared common database, and offers SQLite
 * helpers for schema changes and cursor reads. createDefaultIM keeps one open DbUtils keyed by the
 * current database name. It reopens when the name changes, first moving a database file named by
 * the MD5 of the user's URI to the new name. The IM database is opened at version 27 with an
 * IMDbUpgradeListener, which reports progress to the public listener field. The column helpers add
 * a column only when it is missing, so repeated calls leave a table unchanged.
 */
package nd.sdp.android.im.core.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * IM SQLite数据库
 * <p/>
 * 创建并维护SQLite数据库的工具
 */
public class IMDbUtils {
    /**
     * Optional observer of upgrade progress, read by IMDbUpgradeListener on every status change;
     * null means no notification.
     */
    public static IIMDbUpgradeListener listener = null;
    private static DbUtils sDbUtils;
    private final static String TAG = "IMDbUtils";
    private static DbUtils.DbUpgradeListener sUpgradeListener = new IMDbUpgradeListener();
    /**
     * Cached merge flag: -1 means not yet read from shared preferences; after the first read it
     * holds the stored value, defaulting to 0.
     */
    private static long sDbUpgraded = -1;

    /**
     * 获取当前用户对应的数据库工具类
     * <p/>
     * 若数据库名称发生变化，则以新名称创建数据库
     *
     * @return 用于当前用户的数据库工具类实例
     */
    public synchronized static DbUtils createDefaultIM() {
        String newDbName = IMSDKGlobalVariable.getDefaultDbName();
        // The open instance is reused only while the database name for the current user is
        // unchanged.
        if (sDbUtils != null && newDbName.equals(sDbUtils.getDbName())) {

            return sDbUtils;    //数据库名称无变化，则直接返回
        } else {    //名称发生变化
            File dbFile = IMSDKGlobalVariable.getContext().getDatabasePath(newDbName);
            // When no file exists under the new name, DB_UPGRADE is set to 1 before any rename,
            // and isDbMerged reports true unless it already cached an earlier value.
            if (!dbFile.exists()) {
                IMSharedPreferenceUtils.saveLong("DB_UPGRADE", 1);
                try {
                    String oldname = MD5ArithmeticUtils.getMd5(IMSDKGlobalVariable.getCurrentUri());
                        File oldDbFile = IMSDKGlobalVariable.getContext().getDatabasePath(oldname);
                        //判断老Md5名的数据库是否存在，如存在则改名为新的数据库名
                        if (oldDbFile.exists()) {
                            // If the rename fails, the MD5-named file is opened under its old name
                            // instead, so its data is still used.
                            if (!oldDbFile.renameTo(dbFile)) {
                                //在某些机型上会出现rename失败，就继续使用老的db
                                 newDbName = oldname;
                            }
                        }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            // Version 27 matches the last step in IMDbUpgradeListener, so DbUtils runs that
            // listener for files at an older version; the two must change together.
            sDbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), newDbName,
                    27, sUpgradeListener);

            if (sDbUtils != null) {
                sDbUtils.configAllowTransaction(true);
            }
            return sDbUtils;
        }
    }

    /**
     * Common库
     */
    public synchronized static DbUtils createDefaultCommon() {

        // The common database is opened with no version or upgrade listener.
        DbUtils dbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), "common");
        if (dbUtils != null) {
            dbUtils.configAllowTransaction(true);
        }
        return dbUtils;
    }

    /**
     * 本地数据库新增字段
     */
    public static void alertColumn(SQLiteDatabase db, String table, String column, String define) {

        if (!isExistColumn(db, table, column)) {
            String alertSql = getAlterColumnString(table, column, define);
            Log.d(TAG, alertSql);
            db.execSQL(alertSql);
        }
    }

    public static void alertColumn(SQLiteDatabase db, String table, String column, String define, String defaultValue) {

        if (!isExistColumn(db, table, column)) {
            String alertSql = getAlterColumnString(table, column, define);
            if (!TextUtils.isEmpty(defaultValue)) {
                // The default is quoted as a string literal, and an empty or null default adds no
                // clause. E.g. table t, column c, define TEXT and default x give: alter table t
                // add c TEXT default 'x'.
                alertSql = alertSql + " default '" + defaultValue + "'";
            }
            Log.d(TAG, alertSql);
            db.execSQL(alertSql);
        }
    }


    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        String sqlcmd = "select count(*) as number from sqlite_master where type='table' and name=?";
        Cursor cur = db.rawQuery(sqlcmd, new String[]{tableName});
        try {
            // count(*) returns one row, whose value tells whether a table of that name exists.
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                return cur.getInt(0) > 0;
            }
            return false;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * 获得数据库创建时的文本
     *
     * @param columns   表的列名数组
     * @param defines   表的列类型数组
     */
    public static String getCreateTableString(final String tableName, final String[] columns, final String[] defines) {
        if (defines == null || columns == null || TextUtils.isEmpty(tableName)
                || defines.length != columns.length) {
            return null;
        }

        final int length = defines.length;
        final StringBuffer sql = new StringBuffer("create table ").append(tableName).append(" (");

        for (int i = 0; i < length; i++) {
            // Example: table t, columns {"a","b"} and defines {"TEXT","INTEGER"} give "create
            // table t (a TEXT ,b INTEGER )".
            if (i == length - 1) {
                sql.append(columns[i] + " " + defines[i] + " )");
            } else {
                sql.append(columns[i] + " " + defines[i] + " ,");
            }
        }
        return sql.toString();
    }

    /**
     * 获得数据库添加字段文本
     */
    public static String getAlterColumnString(final String table, String column, String define) {
        final StringBuffer sql = new StringBuffer("alter table ").append(table)
                .append(" add ").append(column).append(" ").append(define);
        return sql.toString();
    }

    /**
     * 查询表是否存在该字段
     */
    public static boolean isExistColumn(SQLiteDatabase db, String table, String column) {
        boolean isExist = false;
        // limit 0 returns no rows but still exposes the column names, which is all getColumnIndex
        // needs; a missing table makes the query throw, which is caught and reported as false.
        String sqlSelect = String.format("select * from %s  limit 0", table);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlSelect, null);
            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return isExist;
    }

    /**
     * 关闭光标
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 将某字段数值拷贝到另一字段
     */
    public static void copyColumnValue(SQLiteDatabase db, final String table, final String orignColumn
            , final String targetColumn) {
        // No where clause is added, so every row gets the copy; e.g. table t from a to b gives
        // "update t set b = a".
        final StringBuffer sql = new StringBuffer("update ").append(table)
                .append(" set ").append(targetColumn)
                .append(" = ").append(orignColumn);
        Log.d(TAG, sql.toString());
        db.execSQL(sql.toString());
    }


    public static boolean isDbMerged() {
        // The stored value is read once and then kept for the process; 1 is written by
        // createDefaultIM when no file existed under the new database name.
        if (-1 == sDbUpgraded) {
            sDbUpgraded = IMSharedPreferenceUtils.getLong("DB_UPGRADE", 0);
        }
        return (sDbUpgraded == 1);
    }

    /**
     * 从cursor中获取String类型的字段
     */
    public static String getStringFromCursor(Cursor cursor, String field) {
        // A missing column or a null argument gives an empty string here, while the int and long
        // readers give 0.
        String retVal = "";

        if (null != cursor && null != field) {
            int index = cursor.getColumnIndex(field);
            if (index >= 0) {
                retVal = cursor.getString(index);
            }
        }
        return retVal;
    }

    /**
     * 从cursor中获取int类型的字段
     */
    public static int getIntFromCursor(Cursor cursor, String field) {
        int value = 0;
        if (null != cursor && null != field) {
            int index = cursor.getColumnIndex(field);
            if (index >= 0) {
                value = cursor.getInt(index);
            }
        }
        return value;
    }

    /**
     * 从cursor中获取long类型的字段
     */
    public static long getLongFromCursor(Cursor cursor, String field) {
        long value = 0;
        if (null != cursor && null != field) {
            int index = cursor.getColumnIndex(field);
            if (index >= 0) {
                value = cursor.getLong(index);
            }
        }
        return value;
    }

    /**
     * 关闭数据库
     */
    public static void close() {
        if (sDbUtils != null) {
            sDbUtils.close();
            // Clearing the reference makes the next createDefaultIM open a fresh instance even if
            // the name is unchanged.
            sDbUtils = null;
        }
    }

    /**
     * 为所有名称含message的表添加字段
     */
    public static void doAlertColumns(DbUtils db, ArrayList<String> columns, ArrayList<String> types) {
        // Null or empty lists make this a silent no-op, but lists of different lengths throw.
        if (columns == null || types == null || columns.isEmpty() || types.isEmpty()) {
            return;
        }
        if (columns.size() != types.size()) {
            throw new IllegalArgumentException("columns not matched types");
        }
        SQLiteDatabase sqLiteDatabase = db.getDatabase();
        String sql = "select name from sqlite_master where type='table' order by name";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor != null) {
            int size = columns.size();
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                // Matches any table whose name contains "message" anywhere, case-sensitively, and
                // adds each listed column to it, skipping columns that already exist.
                if (tableName.contains("message")) {
                    for (int i = 0; i < size; i++) {
                        IMDbUtils.alertColumn(db.getDatabase(), tableName, columns.get(i), types.get(i));
                    }
                }
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
