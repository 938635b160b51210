/*
 * Maps Retrofit failures to this module's own exceptions. Network faults and body conversion
 * faults get fixed localized messages, while HTTP and all other kinds go to LocalErrMessageWrapper
 * for a message taken from the server body or from local strings. Building an instance also
 * installs a process-wide RxJava error handler that prints stack traces, unless one is already
 * registered.
 */
package com.nd.ele.collection.service.common;

import android.util.Log;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.service.exception.LocalErrMessageWrapper;
import com.nd.ele.collection.service.exception.NetworkException;
import com.nd.ele.collection.service.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 异常处理
 */
public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    public BasicErrorHandler(){

        //未注册全局Rx异常处理时注册一个，只打印堆栈
        try {
            // RxJavaPlugins accepts a single registration and throws IllegalStateException on a
            // second one; catching it lets later instances be built while keeping the handler
            // already in place.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // 已注册全局Rx异常处理
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Log.d("BasicErrorHandler","handleError:" + err.getMessage());
        Exception exception;
        // The returned Throwable is what Retrofit reports to the caller in place of err.
        switch (err.getKind()) {
            case NETWORK:
                exception = new NetworkException(AppContextUtil.getString(R.string.ele_my_collect_network_error));
                break;
            case CONVERSION:
                exception = new SysException(AppContextUtil.getString(R.string.ele_my_collect_data_error));
                break;
            case HTTP:
            default:
                exception = LocalErrMessageWrapper.handleHttpError(err);
                break;
        }
        return exception;
    }

}
