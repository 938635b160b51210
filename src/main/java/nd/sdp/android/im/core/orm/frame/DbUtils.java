/*
 * Wraps one SQLiteDatabase opened by name, running raw SQL and mapping @Table-annotated entity
 * classes to rows through Jackson. Every entity operation first runs the annotation's create
 * statement. It then turns the object into ContentValues from its fields, or turns each row back
 * into the class. The version-aware create runs the upgrade listener before stamping the new
 * version. The transaction wrappers do nothing until configAllowTransaction(true) is called.
 */
package nd.sdp.android.im.core.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * SQLite数据库工具
 * <p/>
 * 打开数据库，版本变化时交由升级监听器从旧版本升级
 */
public class DbUtils {
    /**
     * Reads and writes only fields, of any visibility, and ignores getters. Names match
     * case-insensitively and unknown keys are skipped, so rows with extra columns still convert.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    private final String mDbName;
    private final SQLiteDatabase mDatabase;
    /**
     * False by default, which makes beginTransaction, setTransactionSuccessful and endTransaction
     * no-ops until it is enabled.
     */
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
        // A freshly created file reports version 0, which is how a new database is told apart from
        // an older one.
        int oldVersion = dbUtils.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            // For example, stored 15 and wanted 21 runs onUpgrade(db, 15, 21) and then sets 21.
            // Stored 0 skips the listener and only sets 21. A stored version above dbVersion also
            // reaches the listener.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            // The version is set after the listener, so if onUpgrade throws, the old version stays
            // and the upgrade runs again on the next create.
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
        // A null bindArgs goes to the one-argument execSQL, for statements without placeholders.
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

    /**
     * 保存实体：列为实体的Json属性，主键相同时替换
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Table table = createTableIfNotExist(entity.getClass());
            mDatabase.insertWithOnConflict(table.name(), null, toContentValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            Table table = createTableIfNotExist(entityType);
            mDatabase.delete(table.name(), where.getSelection(), where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Each row becomes a map keyed by column name, with INTEGER columns as Long and all others
     * read through getString. Jackson then converts the map to the entity.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> list = new ArrayList<>();
        try {
            Table table = createTableIfNotExist(entityType);
            Cursor cursor = mDatabase.rawQuery("select * from " + table.name(), null);
            try {
                while (cursor.moveToNext()) {
                    Map<String, Object> row = new HashMap<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i) : cursor.getString(i));
                    }
                    list.add(MAPPER.convertValue(row, entityType));
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }

    /**
     * 在一个事务中清空实体表后存入list
     */
    public void deleteAndInsert(Class<?> entityType, List<?> list) throws DbException {
        // The table is created before the try, so a failure there is not wrapped in DbException.
        Table table = createTableIfNotExist(entityType);
        mDatabase.beginTransaction();
        try {
            // The table is emptied inside the transaction. If any insert throws, endTransaction
            // runs without setTransactionSuccessful, so the old rows are kept.
            mDatabase.delete(table.name(), null, null);
            for (Object entity : list) {
                mDatabase.insertWithOnConflict(table.name(), null, toContentValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
            }
            mDatabase.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * The annotation's create statement runs on every entity call, so it has to be repeatable,
     * e.g. CREATE TABLE IF NOT EXISTS.
     */
    private Table createTableIfNotExist(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        mDatabase.execSQL(table.createTable());
        return table;
    }

    /**
     * Turns the entity's fields into a map. Booleans become 1 or 0, and any Number is stored as a
     * long, so 2.5 becomes 2. Everything else goes in through String.valueOf, and nulls stay null.
     */
    @SuppressWarnings("unchecked")
    private static ContentValues toContentValues(Object entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) MAPPER.convertValue(entity, Map.class)).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                values.put(entry.getKey(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                values.put(entry.getKey(), ((Number) value).longValue());
            } else {
                values.put(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        return values;
    }

    public void close() {
        if (mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
}
