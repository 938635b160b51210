/*
 * Provides the app box entry point as one eager singleton: it builds the service base address from
 * the "env" environment value and fills a version number into a version-note address.
 */
package com.nd.android.appbox;

import android.text.TextUtils;

import com.nd.android.pagesdk.util.UrlFactory;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用箱 SDK 的入口：服务地址为运行环境（G_app_config 的 env）中 appbox 服务的地址，
 * 应用列表取自 {服务地址}applists/Android
 */
public class AppManager {

    /** 版本履历地址中的版本号 */
    public static final String PARAM_VERSION = "${version}";

    private static final AppManager sInstance = new AppManager();

    public static AppManager getInstance() {
        return sInstance;
    }

    /**
     * The "env" value is read on every call, so a changed environment takes effect on the next
     * call.
     */
    public String getBaseUrl() {
        return UrlFactory.getUrl("appbox", AppFactory.instance().getEnvironment("env"));
    }

    /**
     * @return 填入版本号的版本履历地址；不是 http(s) 地址时为 null
     */
    public String replaceAppVersionNoteUrl(String url, int version) {
        if (TextUtils.isEmpty(url) || !url.matches("(?i)https?://.+")) {
            return null;
        }
        // String.replace swaps every occurrence; with version 12, "…/${version}.json" becomes
        // "…/12.json", and an address without the placeholder comes back unchanged.
        return url.replace(PARAM_VERSION, String.valueOf(version));
    }
}
