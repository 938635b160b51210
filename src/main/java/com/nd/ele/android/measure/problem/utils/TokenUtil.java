package com.nd.ele.android.measure.problem.utils;

import android.net.Uri;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 网页前端的登录凭据
 */
public final class TokenUtil {

    private TokenUtil() {
    }

    /**
     * @return 拼在网页地址上的凭据参数（auth=MAC 凭据），未登录时 auth 为空
     */
    public static String getWebAuth(String url) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        String auth = user == null || user.getMacToken() == null ? ""
                : "MAC id=\"" + user.getMacToken().getAccessToken() + "\"";
        return "auth=" + Uri.encode(auth);
    }
}
