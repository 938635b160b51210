/*
 * Plugs the outer browser into the app factory component framework. onInit reads the component's
 * configured properties once and stores them in the shared OuterBrowser.instance, which
 * WebViewActivity later reads for its default url, header and progress bar settings. Page requests
 * resolve through getPage, which recognizes only the QA web view page name and wraps
 * WebViewActivity. goPage reuses getPage, then starts that activity directly with the address's
 * url param, falling back to the stored default url. goPageForResult and onDestroy only log.
 */
package com.nd.android.sdp.outer_browser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.nd.android.sdp.outer_browser.activity.WebViewActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class OutBrowserComponent extends ComponentBase {
    /**
     * Page name matched case-insensitively in getPage; a null or any other name yields no page.
     */
    public static final String PAGE_QA_WEBVIEW = "government_qa_webview";

    /**
     * Key of the url param in a page address, read by both goPage and getPage.
     */
    public static final String KEY_GOVERNMENT_QA_URL = "government_qa_key_url";

    private static final String TAG = OutBrowserComponent.class.getCanonicalName();

    /* property ---------------------------------------------------------------- */
    /**
     * 默认url
     */
    public static final String PROPERTY_DEFAULT_URL = "property_default_url";
    /**
     * 是否启用标题栏
     */
    public static final String PROPERTY_ACTIONBAR_ENABLE = "property_header_enable";
    /**
     * 标题栏背景
     */
    public static final String PROPERTY_ACTIONBAR_BACKGROUND = "property_header_background_android";
    /**
     * 标题
     */
    public static final String PROPERTY_ACTIONBAR_TITLE = "property_header_title";
    /**
     * 标题文字颜色
     */
    public static final String PROPERTY_ACTIONBAR_TITLE_COLOR = "property_header_title_color";
    /**
     * 是否启用进度条
     */
    public static final String PROPERTY_PROGRESSBAR_ENABLE = "property_progressbar_enable";

    /**
     * Eight hex digits in RGBA order, the order the title color property uses; all digits are
     * equal, so it is opaque white either way round.
     */
    public static final String DEFAULT_ACTIONBAR_TITLE_COLOR = "ffffffff";

    @Override
    public void onInit() {
        Log.i(TAG, "onInit ");
        String url = getProperty(PROPERTY_DEFAULT_URL);

        // The header is shown unless configured off, while the progress bar below stays hidden
        // unless configured on.
        boolean actionbarEnable = getPropertyBool(PROPERTY_ACTIONBAR_ENABLE, true);

        BitmapDrawable actionbarBackground = getPropertyImage(PROPERTY_ACTIONBAR_BACKGROUND);

        // Falls back to the app name string resource when no title property is set.
        String actionbarTitle = getProperty(PROPERTY_ACTIONBAR_TITLE, getContext().getString(R.string.outer_browser_app_name));

        String colorRGBA = getProperty(PROPERTY_ACTIONBAR_TITLE_COLOR, DEFAULT_ACTIONBAR_TITLE_COLOR);
        // The property is RGBA, but Color.parseColor at the end of this method needs ARGB, so the
        // alpha pair is moved to the front first.
        String actionbarTitleColor = getColorARGB(colorRGBA);

        boolean progressbarEnable = getPropertyBool(PROPERTY_PROGRESSBAR_ENABLE, false);

        Log.i(TAG, "init with url = [" + url + "] actionbarEnable = [" + actionbarEnable + "] actionbarBackground = [" + actionbarBackground + "] actionbarTitle = [" + actionbarTitle + "] actionbarTitleColor = [" + actionbarTitleColor + "] progressbarEnable = [" + progressbarEnable + "] ");

        // All values land in the shared OuterBrowser.instance, so they must be set before
        // WebViewActivity is created; it reads them in onCreate and in its header and progress
        // callbacks.
        OuterBrowser.instance.setDefaultUrl(url);
        OuterBrowser.instance.setActionbarEnable(actionbarEnable);
        OuterBrowser.instance.setActionbarBackground(actionbarBackground);
        OuterBrowser.instance.setActionbarTitle(actionbarTitle);
        OuterBrowser.instance.setActionbarTitleColor(Color.parseColor("#" + actionbarTitleColor));
        OuterBrowser.instance.setProgressBarEnable(progressbarEnable);
    }

    /**
     * Moves the last two hex digits (alpha) ahead of the first six, so "11223344" becomes
     * "44112233". A six-digit input comes back as the same six digits. A null input, or one
     * shorter than six characters, throws inside substring; that exception is caught and replaced
     * by the default white.
     */
    private String getColorARGB(String pColorRGBA) {
        String colorArgb;
        try {
            colorArgb = (pColorRGBA.substring(6) + pColorRGBA.substring(0, 6));
        } catch (Exception e) {
            Log.e(TAG, "header title color error! from property: " + pColorRGBA);
            colorArgb = DEFAULT_ACTIONBAR_TITLE_COLOR;
            e.printStackTrace();
        }
        return colorArgb;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy ");
    }

    @Override
    public void goPage(Context pContext, PageUri pPageUri) {
        // Without both a context and an address nothing can be started, so the call is dropped
        // silently.
        if (pPageUri == null || pContext == null) {
            return;
        }
        String pageName = pPageUri.getPageName();
        Log.i(TAG, "goPage, pageName: " + pageName);
        // Resolving through getPage means only addresses naming the QA web view page start
        // anything; other names fall through this method with no effect.
        PageWrapper pw = getPage(pContext, pPageUri);

        if (pw != null && pw.getClassName().equals(WebViewActivity.class.getCanonicalName())) {
            // Null, missing and empty url params all take the default url branch.
            if (pPageUri.getParam() != null &&
                    pPageUri.getParam().get(KEY_GOVERNMENT_QA_URL) != null &&
                    pPageUri.getParam().get(KEY_GOVERNMENT_QA_URL).length() != 0) {
                WebViewActivity.start(pContext, pPageUri.getParam().get(KEY_GOVERNMENT_QA_URL));
            } else {
                // 如果没配url，使用默认url
                Log.e(TAG, "url can not be empty, start with default url. ");
                WebViewActivity.start(pContext, OuterBrowser.instance.getDefaultUrl());
            }
        }
    }

    @Override
    public PageWrapper getPage(Context pContext, PageUri pPageUri) {
        if (pPageUri == null) {
            return null;
        }
        String pageName = pPageUri.getPageName();
        Log.i(TAG, "getPage, pageName: " + pageName);

        Class<?> clazz = null;
        // equalsIgnoreCase returns false for a null page name, so such an address gets no page.
        if (PAGE_QA_WEBVIEW.equalsIgnoreCase(pageName)) {
            clazz = WebViewActivity.class;
        }

        if (clazz != null) {
            PageWrapper pw = new PageWrapper(clazz.getCanonicalName());
            // The framework starts the page itself with the wrapper's params, so the address's
            // url param is handed on under the key WebViewActivity reads.
            String url = pPageUri.getParam(KEY_GOVERNMENT_QA_URL);
            if (url != null && url.length() != 0) {
                pw.setParam(WebViewActivity.KEY_URL, url);
            }
            return pw;
        }

        return null;
    }

    @Override
    public void goPageForResult(PageUri pPageUri, ICallBackListener pICallBackListener) {
        // Result requests are only logged: no page is opened and the listener is never called.
        Log.i(TAG, "goPageForResult ");
    }
}
