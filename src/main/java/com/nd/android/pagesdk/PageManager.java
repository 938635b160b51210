/*
 * Singleton that fetches a personal page's description from a page service and maps it to
 * PageInfo. iniConfig stores the service base, and getPageInfo builds the request from it, or from
 * the environment-based default when none was given.
 */
package com.nd.android.pagesdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.util.UrlFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 个人页面 SDK 的入口：组件初始化时给出页面服务的地址，未给出时为运行环境中 page 服务的地址；
 * 页面信息取自 {服务地址}v0.1/pages/{页面名}
 */
public class PageManager {

    private static final PageManager sInstance = new PageManager();

    private static final String PAGE_PATH = "v0.1/pages/";

    private Context mContext;
    private String mServerUrl;

    public static PageManager getInstance() {
        return sInstance;
    }

    public void iniConfig(Context context, String serverUrl) {
        // Holds the application context so the long-lived singleton does not keep the caller's
        // Activity.
        mContext = context.getApplicationContext();
        mServerUrl = serverUrl;
    }

    /**
     * @return 应用的运行环境（G_app_config 的 env）
     */
    public String getEnvironment() {
        return AppFactory.instance().getEnvironment("env");
    }

    /**
     * @return 页面信息，没有该页面时为 null
     */
    public PageInfo getPageInfo(String pageName) throws DaoException {
        // A null or empty base, including before iniConfig runs, falls back to the page service
        // for the current env; the base must end in "/" because the path is appended directly,
        // e.g. base B/ and page "home" give B/v0.1/pages/home.
        String server = TextUtils.isEmpty(mServerUrl) ? UrlFactory.getUrl("page", getEnvironment()) : mServerUrl;
        try {
            return new ClientResource(server + PAGE_PATH + pageName).get(PageInfo.class);
        } catch (ResourceException e) {
            if (e.getStatus() == 404) {
                return null;
            }
            // Any other HTTP failure is rethrown wrapped, so only a missing page is silent.
            throw new DaoException(e);
        }
    }
}
