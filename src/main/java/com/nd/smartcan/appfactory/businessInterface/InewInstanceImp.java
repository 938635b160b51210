package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.dao.CacheDaoJsHandler;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;

/**
 * Routes JS calls to one held instance of its module class (CacheDaoJsHandler for the shared
 * instance). The method name "newInstance" creates and stores it, and every other method name is
 * invoked on the stored handler.
 */
public class InewInstanceImp implements InewInstance {
    private final static String TAG = "InewInstanceImp";

    private static InewInstanceImp impInstance = null;
    private Object instance = null;
    private String instanceClsName = null;

    private final Class<? extends IJsNewInstance> instanceCls;

    private InewInstanceImp() {
        this(CacheDaoJsHandler.class);
    }

    /**
     * @param cls JS 模块类，JS 的 newInstance 创建它并传入创建参数
     */
    public InewInstanceImp(Class<? extends IJsNewInstance> cls) {
        instanceCls = cls;
    }

    private IJsNewInstance create(JSONObject param) {
        try {
            IJsNewInstance handler = instanceCls.newInstance();
            handler.setConstructParam(param);
            return handler;
        } catch (Exception e) {
            throw new IllegalStateException("can not create " + instanceCls.getName(), e);
        }
    }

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
            IJsNewInstance handler = create(param);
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
        // Same as the sync path, except the new handler goes to the callback's success.
        if ("newInstance".equals(methodName)) {
            IJsNewInstance handler = create(param);
            instance = handler;
            instanceClsName = handler.getClass().getName();
            callBack.success(handler);
        } else {
            if (instance == null || instanceClsName == null) {
                Logger.i(TAG, "请先调用newInstance（）方法");
            }
            InvokeJsMethodUtils.invokeMethodAsyn(context, methodName, instance, param, callBack);
        }
    }
}
