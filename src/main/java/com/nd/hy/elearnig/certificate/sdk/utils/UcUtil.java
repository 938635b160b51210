/*
 * Opens the login page.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;

public final class UcUtil {

    public static final String LOGIN_CMP = "cmp://com.nd.sdp.uc_component/login";

    private UcUtil() {
    }

    public static void launchLogin() {
        // Uses the application context, so callers do not need an Activity.
        AppFactory.instance().goPage(AppContextUtil.getContext(), LOGIN_CMP);
    }
}
