/*
 * Declares two callback contracts for loading data, one for a single model and one for a list with
 * an extra map of values. Each receives cached data with a flag, then server data, completion and
 * exceptions, and supplies the Handler whose thread the callbacks run on.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * 缓存数据的回调
 */
public final class CacheDefine {

    private CacheDefine() {
    }

    /**
     * The single-model form: the cache callback carries an isExpired flag beside the model.
     */
    public interface IDataRetrieveListener<T> {
        void onCacheDataRetrieve(T model, boolean isExpired);

        void onServerDataRetrieve(T model);

        void done();

        void onException(Exception exception);

        /** @return 回调所在线程的 Handler，null 为主线程 */
        Handler getCallBackLooperHandler();
    }

    public interface IListDataRetrieveListener<T> {
        /**
         * The list form passes a map alongside the list, and a flag named isReLoadServer in place
         * of isExpired.
         */
        void onCacheDataRetrieve(List<T> list, Map<String, Object> hashMap, boolean isReLoadServer);

        void onServerDataRetrieve(List<T> list, Map<String, Object> hashMap);

        void done();

        void onException(Exception e);

        /** @return 回调所在线程的 Handler，null 为主线程 */
        Handler getCallBackLooperHandler();
    }
}
