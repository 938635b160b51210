/*
 * Stores one md5 per absolute file path in the local_file_md5 table, tagged with the owning
 * component id, through the shared app factory database.
 */
package com.nd.smartcan.appfactory.script.download.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.smartcan.appfactory.Config.dao.AppFactoryDbHelper;

/**
 * 轻应用文件的 md5 记录
 */
public final class LocalFileMd5BeanOrmDao {

    private LocalFileMd5BeanOrmDao() {
    }

    /**
     * @return 文件记录的 md5，没有记录时为 null
     */
    public static String getMd5(String path) {
        Cursor cursor = AppFactoryDbHelper.db().query("local_file_md5", new String[]{"md5"}, "path = ?",
                new String[]{path}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void save(String componentId, String path, String md5) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("comp_id", componentId);
        values.put("md5", md5);
        // replace overwrites any row for the same path, since path is the primary key.
        AppFactoryDbHelper.db().replace("local_file_md5", null, values);
    }

    /**
     * 删除组件（含其新版本目录）的全部记录
     */
    public static void fuzzyDeleteByCompId(String namespace, String name) {
        // The trailing % matches every comp_id that begins with namespace.name, including ids with
        // a suffix after the name.
        AppFactoryDbHelper.db().delete("local_file_md5", "comp_id LIKE ?", new String[]{namespace + "." + name + "%"});
    }
}
