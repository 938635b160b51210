/*
 * Sends REST calls for page scripts and returns each response body as a string. Every verb first
 * builds its address with url(), which adds the object id and turns a JSON parameter string into a
 * query. Post, put and patch then attach the raw data string as the request body through withBody.
 */
package com.nd.smartcan.frame.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面（JS）的 REST 数据访问：地址为 uri，有对象 id 时加上 /{objID}，参数（JSON 对象）为查询参数；
 * 回应原样返回
 */
public class JSRestDao {

    public String get(String uri, String objID, String params) throws ResourceException, JSONException {
        return new ClientResource(url(uri, objID, params)).get();
    }

    /**
     * Post takes no object id, so the address is the uri plus the query only.
     */
    public String post(String uri, String params, String data) throws ResourceException, JSONException {
        return withBody(url(uri, null, params), data).post();
    }

    public String put(String uri, String objID, String params, String data) throws ResourceException, JSONException {
        return withBody(url(uri, objID, params), data).put();
    }

    public String patch(String uri, String objID, String params, String data) throws ResourceException, JSONException {
        return withBody(url(uri, objID, params), data).patch();
    }

    public String delete(String uri, String objID, String params) throws ResourceException, JSONException {
        return new ClientResource(url(uri, objID, params)).delete();
    }

    private static ClientResource withBody(String url, String data) {
        ClientResource cr = new ClientResource(url);
        // The data string is passed through as given, not parsed as JSON.
        cr.addField(data);
        return cr;
    }

    /**
     * Example: uri "api/users", objID "a b" and params {"x":"1"} give "api/users/a%20b?x=1".
     * Params that are not valid JSON throw JSONException before any request is made.
     */
    private static String url(String uri, String objID, String params) throws JSONException {
        StringBuilder url = new StringBuilder(uri);
        if (!TextUtils.isEmpty(objID)) {
            url.append('/').append(Uri.encode(objID));
        }
        if (!TextUtils.isEmpty(params)) {
            JSONObject query = new JSONObject(params);
            // If the caller's uri already has a query, the first new pair joins it with '&'.
            char separator = uri.contains("?") ? '&' : '?';
            // The loop's update step switches the separator to '&' after each key, so only the
            // first pair can use '?'.
            for (Iterator<String> keys = query.keys(); keys.hasNext(); separator = '&') {
                String key = keys.next();
                url.append(separator).append(Uri.encode(key)).append('=').append(Uri.encode(query.getString(key)));
            }
        }
        return url.toString();
    }
}
