/*
 * Wraps RestDao's get and post with a debug log of each request and an error log of each failure,
 * then passes the result or the exception on unchanged.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 记下每个请求及其失败的 RestDao
 */
public abstract class LoggableRestDao<T> extends RestDao<T> {

    private static final String TAG = "BackpackRestDao";

    @Override
    protected <R> R get(String uri, Map<String, Object> param, Class<R> clazz) throws DaoException {
        // A null param map prints as "null".
        Logger.d(TAG, "GET " + uri + " " + param);
        try {
            return super.get(uri, param, clazz);
        } catch (DaoException e) {
            // The same exception is rethrown after logging, so callers still see the original
            // status and message.
            Logger.e(TAG, "GET " + uri + " failed: " + e.getStatus() + " " + e.getMessage());
            throw e;
        }
    }

    @Override
    protected <R> R post(String uri, Object body, Map<String, Object> param, Class<R> clazz) throws DaoException {
        Logger.d(TAG, "POST " + uri + " " + param);
        try {
            return super.post(uri, body, param, clazz);
        } catch (DaoException e) {
            Logger.e(TAG, "POST " + uri + " failed: " + e.getStatus() + " " + e.getMessage());
            throw e;
        }
    }
}
