/*
 * Opens the login component page through AppFactory navigation, with guest mode turned off in the
 * page URI.
 */
package com.nd.android.socialshare.utils;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 分享所用的跳转
 */
public final class ToolsUtil {

    private ToolsUtil() {
    }

    /**
     * 游客打开登录页
     */
    public static void goToLogin(Activity activity) {
        AppFactory.instance().goPage(activity, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }
}
