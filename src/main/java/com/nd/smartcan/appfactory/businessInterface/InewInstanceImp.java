package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.dao.CacheDaoJsHandler;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

/**
 * Routes JS calls to one held CacheDaoJsHandler. The method name "newInstance" creates and stores
 * it, and every other method name is invoked on the stored handler.
 */
public class InewInstanceImp implements InewInstance {
    private final static String TAG = "InewInstanceImp";

    private static InewInstanceImp impInstance = null;
    private Object instance = null;
    private String instanceClsName = null;

    private InewInstanceImp() {}

    /**
     * Created lazily on first call and shared by all callers, so they also share the one held
     * handler.
     */
    public static InewInstanceImp getInstance() {
        if (impInstance == null) {
            impInstance = new InewInstanceImp();
        }
        return impInstance;
    }

    @Override
    public Object invokeJsSDKSync(SmcContext context, String mouduleName, String methodName, JSONObject param) {
        Object result = null;
        // Each "newInstance" replaces the held handler for every caller, and the earlier handler
        // is dropped.
        if ("newInstance".equals(methodName)) {
            CacheDaoJsHandler handler = new CacheDaoJsHandler();
            handler.setConstructParam(param);
            instance = handler;
            instanceClsName = handler.getClass().getName();
            result = handler;
        } else {
            // Without an earlier "newInstance" this only logs, and the call below still runs with
            // instance null.
            if (instance == null || instanceClsName == null) {
                //TODO: 是否应该异常处理
                Logger.i(TAG, "请先调用newInstance（）方法");
            }

            result = InvokeJsMethodUtils.invokeMethodSync(context, methodName, instance, param);
        }
        return result;
    }

    @Override
    public void invokeJsSDKAsync(SmcContext context, String moudule, String methodName, JSONObject param, IJsCallBack callBack) {
        // Same as the sync path, except the new handler is not returned.
        if ("newInstance".equals(methodName)) {
            CacheDaoJsHandler cacheDaoJsHandler = new CacheDaoJsHandler();
            cacheDaoJsHandler.setConstructParam(param);
            instance = cacheDaoJsHandler;
            instanceClsName = cacheDaoJsHandler.getClass().getName();
        } else {
            if (instance == null || instanceClsName == null) {
                Logger.i(TAG, "请先调用newInstance（）方法");
            }
            InvokeJsMethodUtils.invokeMethodAsyn(context, methodName, instance, param, callBack);
        }
    }
}
