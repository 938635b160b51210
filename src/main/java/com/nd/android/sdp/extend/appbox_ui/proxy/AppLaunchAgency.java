/*
 * Picks one launch strategy per app and delegates to its launchApp. A non-empty Android package
 * wins, then an http or https address, and anything else, including a null address, goes to a
 * component page.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.impl.ComponentAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.WebAppLaunch;

/**
 * 按应用的类别启动：外部应用（有 android_package）、网页（http(s) 地址）、组件页面（其它地址，经 AppFactory）
 */
public class AppLaunchAgency {

    /**
     * @return 应用已启动时为 true
     */
    public static boolean launchApp(Context context, AppCategoryItem app) {
        AbsAppLaunch launch;
        if (!TextUtils.isEmpty(app.getAndroidPackage())) {
            launch = new ExternalAppLaunch();
        } else if (app.getUri() != null && app.getUri().matches("(?i)https?://.*")) {
            launch = new WebAppLaunch();
        } else {
            launch = new ComponentAppLaunch();
        }
        return launch.launchApp(context, app);
    }
}
