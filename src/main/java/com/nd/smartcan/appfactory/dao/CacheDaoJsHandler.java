/*
 * Exposes the cache DAO to JS: the construction param picks one ICacheDaoJsInterface
 * implementation by its "mode" value, and each async @JsMethod forwards to it. Each forwarding
 * method first checks that a DAO was built and that a call param was given; otherwise it fails
 * with an "incorrect param" message from ProtocolUtils. Operations a mode does not support reach
 * DefaultJsCacheDao, which fails the call.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.webinterface.IJsNewInstance;

import org.json.JSONObject;

public class CacheDaoJsHandler implements IJsNewInstance {
    public static final String TAG = CacheDaoJsHandler.class.getSimpleName();

    /**
     * Values of the "mode" construction key; CacheDaoList and CacheDaoDetail also write them into
     * their defines.
     */
    static final String MODE_LIST = "list";
    static final String MODE_DETAIL = "detail";

    /**
     * Stays null when the construction param is null or fails to parse; every forwarding method
     * then fails.
     */
    ICacheDaoJsInterface iCacheDao = null;

    @Override
    public void setConstructParam(JSONObject param) {
        if ( param != null ) {
            // optString returns "" for a missing mode, so mode is never null here, and an absent
            // or unknown mode selects DefaultJsCacheDao. For example, {"mode":"list"} builds
            // CacheDaoList, and {"mode":"grid"} builds the default DAO.
            String mode = param.optString(DaoConstants.KEY_MODE);
            try {
                if (mode.equals(MODE_LIST)) {
                    iCacheDao = new CacheDaoList(param);
                } else if (mode.equals(MODE_DETAIL)) {
                    iCacheDao = new CacheDaoDetail(param);
                } else {
                    iCacheDao = new DefaultJsCacheDao(param);
                }
            } catch (IllegalArgumentException e) {
                // A wrongly typed value builds no DAO, so every call below fails with "incorrect
                // param".
                Logger.w(TAG, "incorrect construct param: " + param);
            }
        }
    }

    @JsMethod(sync = false)
    public void list(INativeContext context, org.json.JSONObject paramJson) {
        // The null check on paramJson protects the DAO methods, which read paramJson without
        // checking it.
        if ( iCacheDao != null && paramJson != null ) {
            iCacheDao.list(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false,"incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void nextPage(INativeContext context, org.json.JSONObject paramJson) {
        if ( iCacheDao != null && paramJson != null ) {
            iCacheDao.nextPage(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false,"incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void get(INativeContext context, org.json.JSONObject paramJson) {
        if ( iCacheDao != null && paramJson != null ) {
            iCacheDao.get(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false,"incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void clearListCache(INativeContext context, org.json.JSONObject paramJson) {
        if ( iCacheDao != null && paramJson != null ) {
            iCacheDao.clearListCache(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false,"incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void clearDetailCache(INativeContext context, org.json.JSONObject paramJson) {
        if ( iCacheDao != null && paramJson != null ) {
            iCacheDao.clearDetailCache(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false,"incorrect param"));
        }
    }

    /**
     * Synchronous test method that returns a greeting naming this handler instance via toString.
     */
    @JsMethod
    public String sayHello(INativeContext context, JSONObject param){
        Logger.i(TAG, "sayHello is called");
        String words = "[sync]Hello, this is " + this.toString();
        return words;
    }

    /**
     * Asynchronous counterpart; it reports its greeting through context.fail.
     */
    @JsMethod(sync = false)
    public void sayHelloAsync(INativeContext context, JSONObject paramJson){
        String words = "[Async]Hello js, this is " + this.toString();
        context.fail(words);
    }
}
