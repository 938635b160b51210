/*
 * Static helpers over the local keyword table. Each call opens the default IM database handle
 * itself, so callers keep no connection, and storage failures surface as DbException.
 */
package com.nd.module_im.im.db;

import com.nd.module_im.im.bean.Keyword;

import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 *  关键字数据库操作
 */
public class KeywordDbOperator {

    /**
     * 根据keyword的key删除字段
     */
    public static void delete(String key) throws DbException {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        // Removes every row whose key column equals the given key.
        dbUtils.delete(Keyword.class, WhereBuilder.b("key", "=", key));
    }

    public static void saveOrUpdate(Keyword keyword) throws DbException {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        dbUtils.saveOrUpdate(keyword);
    }

    public static List<Keyword> getAll() throws DbException {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        return dbUtils.findAll(Keyword.class);
    }

    /**
     * Hands the whole list to deleteAndInsert in a single call, instead of writing rows one at a
     * time as saveOrUpdate does.
     */
    public static void clearSaveAll(List<Keyword> list)
            throws DbException {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        dbUtils.deleteAndInsert(Keyword.class, list);
    }
}
