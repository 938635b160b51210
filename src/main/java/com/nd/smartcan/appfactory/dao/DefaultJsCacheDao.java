/*
 * Parses the JS construction JSON into cache settings and gives a failing default for every cache
 * operation, which CacheDaoList and CacheDaoDetail override for their own mode. Fields start at
 * defaults, and parseParam overwrites only the keys present, so subclasses see parsed values once
 * this constructor returns. The protected helpers turn a call param's options and bind objects
 * into maps for the CacheDao requests.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultJsCacheDao implements ICacheDaoJsInterface {
    private static final String TAG = DefaultJsCacheDao.class.getSimpleName();

    String guid = UUID.randomUUID().toString();

    protected String _apiId_ns = "";
    protected String _apiId_name = "";
    protected String _type = "cacheProxy";
    /**
     * Defaults used when the param omits a key: expire 600, pagesize 10, lastPageCondition 1, and
     * empty strings for the text fields.
     */
    protected int _expire = 600;
    protected int _pagesize = 10;
    protected String _key_field = "";
    protected String _sort_field = "";
    protected String _url = "";
    protected int _lastpage_condition = 1;
    protected boolean _languageSensitive = false;
    protected boolean _no_authorization = false;
    protected String _mode = "";

    final JSONObject mParam;

    public DefaultJsCacheDao(JSONObject param) {
        mParam = param;
        parseParam();
    }

    private void parseParam(){
        // A null param skips parsing and keeps every default.
        if( mParam != null ){
            // One try covers all keys. A wrongly typed value, for example "pagesize":"abc", throws
            // here, and construction fails with an IllegalArgumentException.
            try {
                if(mParam.has(DaoConstants.KEY_TYPE))
                    _type = mParam.getString(DaoConstants.KEY_TYPE);

                // apiId, response_field and api must be JSON objects; any other type makes
                // getJSONObject throw.
                if( mParam.has(DaoConstants.KEY_APIID) ) {
                    JSONObject apiId = mParam.getJSONObject(DaoConstants.KEY_APIID);
                    if( apiId.has(DaoConstants.KEY_APIID_NS))
                        _apiId_ns = apiId.getString(DaoConstants.KEY_APIID_NS);
                    if( apiId.has(DaoConstants.KEY_APIID_NAME))
                        _apiId_name = apiId.getString(DaoConstants.KEY_APIID_NAME);
                }

                if(mParam.has(DaoConstants.KEY_MODE))
                    _mode = mParam.getString(DaoConstants.KEY_MODE);
                // getInt also accepts a numeric string, so "pagesize":"20" sets 20.
                if(mParam.has(DaoConstants.KEY_PAGESIZE))
                    _pagesize = mParam.getInt(DaoConstants.KEY_PAGESIZE);

                if( mParam.has(DaoConstants.KEY_RESPONSE_FIELD) ) {
                    JSONObject response_field = mParam.getJSONObject(DaoConstants.KEY_RESPONSE_FIELD);
                    if( response_field.has(DaoConstants.KEY_KEY_FIELD))
                        _key_field = response_field.getString(DaoConstants.KEY_KEY_FIELD);
                    if( response_field.has(DaoConstants.KEY_SORT_FIELD))
                        _sort_field = response_field.getString(DaoConstants.KEY_SORT_FIELD);
                }
                if(mParam.has(DaoConstants.KEY_API)) {
                    JSONObject api = mParam.getJSONObject(DaoConstants.KEY_API);
                    if (api.has(DaoConstants.KEY_URL)){
                        String tmpUrl = api.getString(DaoConstants.KEY_URL);
                        _url = tmpUrl;
                    }
                }
                if(mParam.has(DaoConstants.KEY_LAST_PAGE_CONDITION))
                    _lastpage_condition = mParam.getInt(DaoConstants.KEY_LAST_PAGE_CONDITION);
                if(mParam.has(DaoConstants.KEY_LANGUAGE_SENSITIVE))
                    _languageSensitive = mParam.getBoolean(DaoConstants.KEY_LANGUAGE_SENSITIVE);
                if(mParam.has(DaoConstants.KEY_EXPIRE))
                    _expire = mParam.getInt(DaoConstants.KEY_EXPIRE);
                // Unlike the other keys, this one uses optBoolean, so a value that is neither true
                // nor the string "true" sets false instead of throwing.
                if(mParam.has(DaoConstants.KEY_NO_AUTH))
                    _no_authorization = mParam.optBoolean(DaoConstants.KEY_NO_AUTH);

            } catch (JSONException e) {
                // Parse errors are printed and then stop construction, so no object is built with
                // partly parsed fields.
                e.printStackTrace();
                throw new IllegalArgumentException("Invalid cache dao param", e);
            }
        }
    }

    /**
     * Each default operation fails the JS call with a message naming the mode it needs. Subclasses
     * override only their own mode's methods, so a list DAO still fails get and clearDetailCache.
     */
    @Override
    public void list(INativeContext context, JSONObject paramJson) {
        Logger.v( TAG, "list-default-doNothing");
        context.fail("This is not a list cachedao");
    }

    @Override
    public void nextPage(INativeContext context, JSONObject paramJson) {
        Logger.v( TAG, "nextPage-default-doNothing");
        context.fail("This is not a list cachedao");
    }

    @Override
    public void get(INativeContext context, JSONObject paramJson) {
        Logger.v( TAG, "get-default-doNothing");
        context.fail("This is not a detail cacheDao");
    }

    @Override
    public void clearListCache(INativeContext context, JSONObject paramJson) {
        Logger.v( TAG, "clearListCache-default-doNothing");
        context.fail("This is not a list cachedao");
    }

    @Override
    public void clearDetailCache(INativeContext context, JSONObject paramJson) {
        Logger.v( TAG, "clearDatailCache-default-doNothing");
        context.fail("This is not a detail cacheDao");
    }


    /**
     * 提取表格中options
     * @param paramJson
     * @return
     */
    protected Map<String, Object> prepareOptions(JSONObject paramJson){
        Map<String, Object> optionMap = new HashMap<>();
        // A missing or non-object "options" leaves the map empty before the auth default is added.
        JSONObject options = paramJson.optJSONObject(DaoConstants.KEY_OPTIONS);

        if( options != null ){
            Iterator<String> it = options.keys();
            while(it.hasNext()){
                String keyName = it.next();
                Object object = options.opt(keyName);
                optionMap.put(keyName, object);
            }
        }
        // The per-call value wins. With construction true and options {}, the map is
        // {_maf_no_authorization=true}; with options {"_maf_no_authorization":false}, it stays
        // false.
        if(!optionMap.containsKey(DaoConstants.KEY_NO_AUTH)) {
            optionMap.put(DaoConstants.KEY_NO_AUTH, _no_authorization);
        }

        return optionMap;
    }

    protected Map<String, Object> prepareUriParamMap(JSONObject paramJson) {
        // Copies each top-level bind entry into a map of URI parameters; nested values stay JSON
        // objects, and a missing or non-object bind gives an empty map.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject bindJson = paramJson.optJSONObject(DaoConstants.KEY_BIND);

        if( bindJson != null ) {
            Iterator<String> it = bindJson.keys();
            while(it.hasNext()){
                String keyName = it.next();
                Object object = bindJson.opt(keyName);
                paramMap.put(keyName, object);
            }
        }

        return paramMap;
    }

    protected JSONObject prepareUriParam(JSONObject paramJson) {
        // JSON form of the same bind data: returns the param's bind object directly, or a new
        // empty object, never null.
        JSONObject bindObj = paramJson.optJSONObject(DaoConstants.KEY_BIND);
        if(bindObj == null){
            bindObj = new JSONObject();
        }
        return bindObj;
    }
}
