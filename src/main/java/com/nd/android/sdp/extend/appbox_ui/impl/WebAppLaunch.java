/*
 * Opens a web app with an ACTION_VIEW intent for the base class's getUri result for the app's
 * address, started through securityStartActivity; it always reports success.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;

/**
 * 网页应用：在浏览器中打开其地址
 */
public class WebAppLaunch extends AbsAppLaunch {

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app) {
        securityStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(getUri(app.getUri()))));
        return true;
    }
}
