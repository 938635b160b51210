/*
 * Opens a URL in the outer browser's WebViewActivity; the menu ids parameter is accepted but not
 * passed on.
 */
package utils;

import android.content.Context;

import com.nd.android.sdp.outer_browser.activity.WebViewActivity;

/**
 * 打开页面：网页链接在应用的网页浏览界面中打开
 */
public final class PageRouter {

    private PageRouter() {
    }

    /**
     * @param menuIds 网页界面要显示的菜单项；浏览界面没有菜单
     */
    public static void openPage(Context context, String url, String[] menuIds) {
        WebViewActivity.start(context, url);
    }
}
