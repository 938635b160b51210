package nd.sdp.android.im.core.orm.frame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite数据库工具
 * <p/>
 * 打开数据库，版本变化时交由升级监听器从旧版本升级
 */
public class DbUtils {
    private final String mDbName;
    private final SQLiteDatabase mDatabase;
    private boolean mAllowTransaction = false;

    /**
     * 数据库升级监听
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(Context context, String dbName) {
        mDbName = dbName;
        mDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    /**
     * 新建的数据库直接记为新版本；已有的旧版本数据库交由监听器升级
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils dbUtils = new DbUtils(context, dbName);
        int oldVersion = dbUtils.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.mDatabase.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public String getDbName() {
        return mDbName;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public void execNonQuery(String sql, Object[] bindArgs) {
        if (bindArgs == null) {
            mDatabase.execSQL(sql);
        } else {
            mDatabase.execSQL(sql, bindArgs);
        }
    }

    public Cursor execQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    public void beginTransaction() {
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (mAllowTransaction) {
            mDatabase.setTransactionSuccessful();
        }
    }

    public void endTransaction() {
        if (mAllowTransaction) {
            mDatabase.endTransaction();
        }
    }

    public void close() {
        if (mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
}
