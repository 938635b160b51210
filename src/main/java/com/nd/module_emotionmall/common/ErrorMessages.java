/*
 * Turns a failed request into text for the user, preferring the server's own message.
 */
package com.nd.module_emotionmall.common;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 请求失败时给用户看的文字
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * @return 服务端给出的错误信息，没有时为 defaultResId 的文字
     */
    public static String getMessage(Throwable e, int defaultResId) {
        // Only a ResourceException carrying extra error info can supply a server message. Any
        // other throwable, or an empty message, falls through to the resource string.
        if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null) {
            String message = ((ResourceException) e).getExtraErrorInfo().getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return AppContextUtils.getContext().getString(defaultResId);
    }
}
