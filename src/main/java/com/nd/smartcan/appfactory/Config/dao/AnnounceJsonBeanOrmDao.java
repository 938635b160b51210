/*
 * Reads and writes rows of the announce table through the shared database from
 * AppFactoryDbHelper.db(). There is one row per light app, keyed by namespace and name. Writes
 * turn a bean into ContentValues with values(), which stores the status as its enum name. Reads
 * rebuild beans in query() and map that name back with valueOf.
 */
package com.nd.smartcan.appfactory.Config.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用版本记录的存取
 */
public final class AnnounceJsonBeanOrmDao {

    private AnnounceJsonBeanOrmDao() {
    }

    public static AnnounceJsonBean getAnnounceJsonBean(String namespace, String name) {
        // At most one row can match, because (namespace, name) is the table's primary key.
        List<AnnounceJsonBean> beans = query("namespace = ? AND name = ?", new String[]{namespace, name});
        return beans.isEmpty() ? null : beans.get(0);
    }

    public static List<AnnounceJsonBean> getAll() {
        return query(null, null);
    }

    /**
     * 记录 G_app_announce 中的轻应用；已有的记录不变
     */
    public static void insertIfAbsent(AnnounceJsonBean bean) {
        // CONFLICT_IGNORE relies on that primary key: a second insert for the same namespace and
        // name is dropped, so an existing row keeps its version and status.
        AppFactoryDbHelper.db().insertWithOnConflict("announce", null, values(bean), SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void updateVersionStatus(AnnounceJsonBean bean) {
        // Rewrites all five columns of the matching row, not only the status; when no row matches,
        // nothing is written.
        AppFactoryDbHelper.db().update("announce", values(bean), "namespace = ? AND name = ?",
                new String[]{bean.getNamespace(), bean.getName()});
    }

    private static ContentValues values(AnnounceJsonBean bean) {
        ContentValues values = new ContentValues();
        values.put("namespace", bean.getNamespace());
        values.put("name", bean.getName());
        values.put("version", bean.getVersion());
        values.put("updatetime", bean.getUpdatetime());
        // The status must be non-null here; its name() is stored so that query() can read it back
        // with valueOf.
        values.put("version_status", bean.getVersion_status().name());
        return values;
    }

    private static List<AnnounceJsonBean> query(String selection, String[] args) {
        List<AnnounceJsonBean> beans = new ArrayList<>();
        Cursor cursor = AppFactoryDbHelper.db().query("announce",
                new String[]{"namespace", "name", "version", "updatetime", "version_status"}, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AnnounceJsonBean bean = new AnnounceJsonBean();
                bean.setNamespace(cursor.getString(0));
                bean.setName(cursor.getString(1));
                bean.setVersion(cursor.getString(2));
                bean.setUpdatetime(cursor.getString(3));
                // Column indices follow the projection order above; a stored status that is not
                // the name of an enum constant makes valueOf throw.
                bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.valueOf(cursor.getString(4)));
                beans.add(bean);
            }
        } finally {
            cursor.close();
        }
        return beans;
    }
}
