/*
 * Turns a request failure into text for the user.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 把请求的异常转为给用户看的提示
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * @return 服务端给出的错误信息；连不上服务时为网络不可用，其余为请求失败
     */
    public static String getDisplayMessage(Context context, Throwable e) {
        if (e instanceof ResourceException) {
            ResourceException re = (ResourceException) e;
            // A non-empty server message wins; otherwise a status of 0 shows network unavailable,
            // and anything else, including errors that are not ResourceException, shows request
            // failed.
            if (re.getExtraErrorInfo() != null && !TextUtils.isEmpty(re.getExtraErrorInfo().getMessage())) {
                return re.getExtraErrorInfo().getMessage();
            }
            if (re.getStatus() == 0) {
                return context.getString(R.string.im_chat_network_invalid);
            }
        }
        return context.getString(R.string.im_chat_request_failed);
    }
}
