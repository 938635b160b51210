/*
 * Serves the detail mode of the JS cache DAO: it fetches one cached resource and clears the detail
 * cache. DefaultJsCacheDao first parses the construction JSON, then an inner CacheDao is built
 * whose Api and detail define read those parsed fields.
 */
package com.nd.smartcan.appfactory.dao;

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
public class CacheDaoDetail extends DefaultJsCacheDao {

    static final String TAG = CacheDaoDetail.class.getSimpleName();

    XCacheDao mCacheDao = null;

    public CacheDaoDetail(JSONObject param) {
        super(param);
        // This must follow super(param), because XCacheDao reads _apiId_* and _url, which still
        // hold their defaults before parsing.
        prepareDao(param);
    }

    private void prepareDao(final JSONObject param){
        mCacheDao = new XCacheDao();
    }


    @Override
    public void get(INativeContext context, JSONObject paramJson) {
        Map<String, Object> paramMap = prepareUriParamMap(paramJson);
        Map<String, Object> optionsMap = prepareOptions(paramJson);
        // Options are set before get, so the request uses this call's options.
        mCacheDao.setDetailOptions(optionsMap);

        // "force" gives false when it is absent.
        boolean isForce = paramJson.optBoolean(DaoConstants.KEY_FORCE);
        mCacheDao.get(new XDataRetrieveListener(context), paramMap, isForce);
    }

    @Override
    public void clearDetailCache(INativeContext context, JSONObject paramJson) {
        mCacheDao.clearDetailCache();
        context.success("");
    }

    /**
     * Inner CacheDao with String results; getResourceUri returns null, and the define carries _url
     * through withApi.
     */
    class XCacheDao extends CacheDao<String>{

        @Override
        protected String getResourceUri() {
            return null;
        }

        public XCacheDao() {
            super();
            // As a non-static inner class, XCacheDao sees the enclosing DAO's parsed values here;
            // a param without apiId gives "" for both names.
            Api api = new Api(_apiId_ns, _apiId_name, _languageSensitive);
            setApi(api);
        }
        @Override
        protected DataSourceDefine getDefaultDetailDefine(){
            DataSourceDefine dataSourceDefine = super.getDefaultDetailDefine();
            dataSourceDefine.withExpire(_expire).withMode(CacheDaoJsHandler.MODE_DETAIL).withApi(_url).withType("cacheProxy");
            return dataSourceDefine;
        }
    }

}
