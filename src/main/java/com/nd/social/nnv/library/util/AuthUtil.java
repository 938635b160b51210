/*
 * Helpers for the current user's id and for adding common parameters to page URLs.
 */
package com.nd.social.nnv.library.util;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 当前用户与页面地址的公共参数
 */
public final class AuthUtil {

    private AuthUtil() {
    }

    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * @return 页面地址中的参数值，没有时为空串
     */
    public static String getParamValue(PageUri page, String key) {
        String value = page.getParam(key);
        return value == null ? "" : value;
    }

    /**
     * 页面地址加上公共参数：运行环境与当前用户
     */
    public static void addCommonParam(StringBuilder sb, String environment) {
        // The separator depends on whether a ? is already present: a.html becomes
        // a.html?env=E&uid=U, and a.html?x=1 becomes a.html?x=1&env=E&uid=U.
        sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        sb.append("env=").append(environment).append("&uid=").append(getCurrentUid());
    }
}
