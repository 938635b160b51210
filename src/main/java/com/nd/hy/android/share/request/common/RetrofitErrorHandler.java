/*
 * Converts Retrofit failures into the share module's own exception types, and on construction
 * installs a process-wide RxJava error handler that writes each error to the Android log. Retrofit
 * calls handleError with the failed request, and the kind of the error picks the exception and its
 * localized message.
 */
package com.nd.hy.android.share.request.common;

import android.util.Log;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.exception.BizException;
import com.nd.hy.android.share.request.exception.LocalErrMessageWrapper;
import com.nd.hy.android.share.request.exception.NetErrorException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Retrofit 异常转换器
 *
 * @ClassName RetrofitErrorHandler
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        // Registers a logging handler; one already registered elsewhere makes the register throw
        // and is not replaced.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Log.e("shareComponet", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        RuntimeException exception;
        // A NETWORK error keeps the original RetrofitError as its cause, but a CONVERSION error
        // carries only the parse-error message from resources.
        switch (err.getKind()) {
            case NETWORK:
                exception = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.eshare_net_error_tips), err);
                break;
            case CONVERSION:
                exception = new BizException(AppContextUtil.getString(R.string.ele_share_data_parse_err_hint));
                break;
            default:
                // HTTP and UNEXPECTED kinds, and any other kind not matched above, are left to
                // LocalErrMessageWrapper.
                exception = LocalErrMessageWrapper.handleHttpError(err);
                break;
        }

        return exception;
    }
}
