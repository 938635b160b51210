/*
 * Calls a JS-exposed method on a plain object by reflection, linking a JS SDK call to native code.
 * find picks the public method by name, and nativeContext wraps the page's SmcContext and an
 * optional IJsCallBack as the INativeContext argument. Errors become messages from
 * ProtocolUtils.getErrorMessage. The sync variant returns the method's result directly, and the
 * async variant delivers results through the callback.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 调用对象上带 @JsMethod 的方法 method(INativeContext, JSONObject)
 */
public final class InvokeJsMethodUtils {

    private static final String TAG = "InvokeJsMethodUtils";

    private InvokeJsMethodUtils() {
    }

    /**
     * @return 方法的返回值；对象为空、没有该方法或调用出错时，是说明错误的报文
     */
    public static Object invokeMethodSync(SmcContext context, String methodName, Object instance, JSONObject param) {
        Method method = find(instance, methodName);
        if (method == null) {
            return ProtocolUtils.getErrorMessage(false, "no js method " + methodName);
        }
        try {
            // No callback is passed, so any success, fail or notify calls made by the method are
            // dropped; only the return value reaches the caller.
            return method.invoke(instance, nativeContext(context, null), param);
        } catch (Exception e) {
            Logger.e(TAG, "invoke " + methodName + " failed: " + cause(e));
            // Errors are returned, not thrown, so the caller gets an error message object in place
            // of a result.
            return ProtocolUtils.getErrorMessage(false, cause(e));
        }
    }

    /**
     * 结果经 callBack 返回；同步方法的返回值作为 success 返回
     */
    public static void invokeMethodAsyn(SmcContext context, String methodName, Object instance, JSONObject param, IJsCallBack callBack) {
        Method method = find(instance, methodName);
        if (method == null) {
            callBack.fail(ProtocolUtils.getErrorMessage(false, "no js method " + methodName));
            return;
        }
        try {
            Object result = method.invoke(instance, nativeContext(context, callBack), param);
            // For a method marked sync, its return value becomes the success result; otherwise
            // only the method's own calls on the INativeContext reach callBack.
            if (method.getAnnotation(JsMethod.class).sync()) {
                callBack.success(result);
            }
        } catch (Exception e) {
            Logger.e(TAG, "invoke " + methodName + " failed: " + cause(e));
            callBack.fail(ProtocolUtils.getErrorMessage(false, cause(e)));
        }
    }

    private static String cause(Exception e) {
        // Unwraps exceptions thrown inside the invoked method, so the message names the real cause
        // rather than InvocationTargetException.
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        return String.valueOf(cause);
    }

    private static Method find(Object instance, String methodName) {
        if (instance == null) {
            return null;
        }
        // getMethods covers public methods, including inherited ones. Only the name, the @JsMethod
        // annotation and a count of two parameters are checked, not the parameter types.
        for (Method method : instance.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getAnnotation(JsMethod.class) != null
                    && method.getParameterTypes().length == 2) {
                return method;
            }
        }
        return null;
    }

    private static INativeContext nativeContext(final SmcContext context, final IJsCallBack callBack) {
        return new INativeContext() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void success(String message) {
                // callBack is null when called from invokeMethodSync, and then each of these
                // methods does nothing.
                if (callBack != null) {
                    callBack.success(message);
                }
            }

            @Override
            public void fail(String message) {
                if (callBack != null) {
                    callBack.fail(message);
                }
            }

            @Override
            public void notify(String message) {
                if (callBack != null) {
                    callBack.notify(message);
                }
            }
        };
    }
}
