/*
 * Cache DAO operations callable from JS: listing, paging, fetching one item, and clearing the list
 * or detail cache. Each takes the native call context and a JSON parameter object and returns
 * nothing directly.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * JS 可调用的缓存 DAO 操作
 */
public interface ICacheDaoJsInterface {
    void list(INativeContext context, JSONObject paramJson);

    void nextPage(INativeContext context, JSONObject paramJson);

    void get(INativeContext context, JSONObject paramJson);

    void clearListCache(INativeContext context, JSONObject paramJson);

    void clearDetailCache(INativeContext context, JSONObject paramJson);
}
