/*
 * Shows a request failure on the state view or as a toast. The state view shows the network screen
 * only when a Retrofit network error sits somewhere in the cause chain.
 */
package com.nd.hy.ele.common.widget.util;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import retrofit.RetrofitError;

/**
 * 请求失败的统一展示：网络不通显示网络错误，其他显示加载失败；或以 Toast 提示错误信息
 */
public final class ErrorHandlerUtil {

    private ErrorHandlerUtil() {
    }

    public static void handlerErrorView(Throwable throwable, StateViewManager manager) {
        if (manager == null) {
            return;
        }
        if (isNetworkError(throwable)) {
            manager.showNetWorkFail();
        } else {
            manager.showLoadFail();
        }
    }

    public static void showErrorToast(Throwable throwable) {
        // Nothing is shown when the throwable or its message is null.
        if (throwable != null && throwable.getMessage() != null) {
            Toast.makeText(AppContextUtil.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isNetworkError(Throwable throwable) {
        // Walks the causes, so a NETWORK RetrofitError wrapped in a RuntimeException still counts.
        // A null throwable skips the loop and returns false, which leads to showLoadFail.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK) {
                return true;
            }
        }
        return false;
    }
}
