/*
 * Opens a component-page app by passing the base class's getUri result for the app's address to
 * AppFactory's goPage, and always reports the launch as done.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 组件页面的应用：其地址经 AppFactory 打开
 */
public class ComponentAppLaunch extends AbsAppLaunch {

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app) {
        AppFactory.instance().goPage(context, getUri(app.getUri()));
        return true;
    }
}
