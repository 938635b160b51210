/*
 * Serves the list mode of the JS cache DAO: first-page loads, next-page loads and clearing the
 * list cache. After DefaultJsCacheDao parses the construction JSON, an inner CacheDao is built
 * whose Api and list define take the parsed apiId, expire, pagesize, url and response fields. Each
 * call turns the JS param's options and bind entries into maps and reports through a listener that
 * wraps the JS context.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import org.json.JSONObject;

/**
 * 独立的Dao类
 *
 */
public class CacheDaoList extends DefaultJsCacheDao {
    static final String TAG = CacheDaoList.class.getSimpleName();

    XCacheDao mCacheDao = null;

    public CacheDaoList(JSONObject param) {
        super(param);
        // Runs after super(param), so XCacheDao sees parsed fields rather than defaults.
        prepareDao(param);
    }

    private void prepareDao(final JSONObject param){
        Logger.v( TAG, "prepareDao");
        mCacheDao = new XCacheDao();
    }


    @Override
    public void list(INativeContext context, JSONObject paramJson) {
        Logger.v( TAG, "list");
        Map<String, Object> paramMap = prepareUriParamMap(paramJson);

        Map<String, Object> optionsMap = prepareOptions(paramJson);
        mCacheDao.setListOptions(optionsMap);

        // A missing "force" gives false.
        boolean isForce = paramJson.optBoolean(DaoConstants.KEY_FORCE);
        mCacheDao.list(new XListDataRetrieveListener(context), paramMap, isForce);
    }

    @Override
    public void nextPage(INativeContext context, JSONObject paramJson) {
        Map<String, Object> optionsMap = prepareOptions(paramJson);
        // nextPage sets merging to false unless the caller's options supply
        // _maf_merge_previous_data; bind entries are not read for a next page.
        if(optionsMap.get("_maf_merge_previous_data") == null){
            optionsMap.put("_maf_merge_previous_data", false);
        }
        mCacheDao.setListOptions(optionsMap);

        mCacheDao.nextPage(new XListDataRetrieveListener(context));
    }

    @Override
    public void clearListCache(INativeContext context, JSONObject paramJson) {
        mCacheDao.clearListCache();
        context.success("");
    }

    class XCacheDao extends CacheDao<String>{

        public XCacheDao() {
            super();

            Api api = new Api(_apiId_ns, _apiId_name, _languageSensitive);
            setApi(api);
            Logger.v( TAG, "api=" + getApi().toString());
        }
        @Override
        protected DataSourceDefine getDefaultListDefine(){
            Logger.v( TAG, "XCacheDao.getDefaultListDefine");
            DataSourceDefine dataSourceDefine = super.getDefaultListDefine();
            // With no overrides in the param, this gives expire 600 and pagesize 10.
            dataSourceDefine.withExpire(_expire).withPagesize(_pagesize).withMode(CacheDaoJsHandler.MODE_LIST).withApi(_url).withType("cacheProxy");
            // Empty strings, the defaults when response_field lacks these keys, keep the key and
            // sort fields off the define; with {"key_field":"id"}, only withKeyField("id") is
            // applied.
            if(!_key_field.isEmpty())
                dataSourceDefine.withKeyField(_key_field);

            if(!_sort_field.isEmpty())
                dataSourceDefine.withSortField(_sort_field);

            return dataSourceDefine;
        }

        @Override
        protected String getResourceUri() {
            return null;
        }
    }

}
