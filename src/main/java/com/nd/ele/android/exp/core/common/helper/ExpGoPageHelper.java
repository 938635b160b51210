/*
 * Opens a page URL through the app factory.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 作答播放器打开页面地址：交给 AppFactory
 */
public final class ExpGoPageHelper {

    private ExpGoPageHelper() {
    }

    public static void goPage(Context context, String pageUrl) {
        AppFactory.instance().goPage(context, pageUrl);
    }
}
