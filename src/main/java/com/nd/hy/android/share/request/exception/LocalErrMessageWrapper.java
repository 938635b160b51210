/*
 * Turns a Retrofit failure into a BizException carrying the best message available; the exception
 * is returned, not thrown.
 */
package com.nd.hy.android.share.request.exception;

import java.util.Map;

import retrofit.RetrofitError;

/**
 * HTTP 失败的信息：服务端错误体 {"code":..,"message":..} 的 message，没有时为 Retrofit 的信息
 */
public final class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {
    }

    public static BizException handleHttpError(RetrofitError error) {
        String message = error.getMessage();
        try {
            // For example, a body of {"code":"A1","message":"No permission"} yields the message No
            // permission, while a body with no message key keeps Retrofit's text. A missing or
            // non-map body fails here and is caught below.
            Object serverMessage = ((Map<?, ?>) error.getBodyAs(Map.class)).get("message");
            if (serverMessage != null) {
                message = serverMessage.toString();
            }
        } catch (RuntimeException e) {
            // 没有错误体或无法解析：用 Retrofit 的信息
        }
        return new BizException(message);
    }
}
