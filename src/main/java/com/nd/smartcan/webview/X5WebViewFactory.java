/*
 * Creates web views for the X5 engine as GlobalWebViewFrame instances built with an
 * X5GlobComponentFactory. Both getAccessControl and getWebConfigManager return null.
 */
package com.nd.smartcan.webview;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.x5Imp.X5GlobComponentFactory;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;
import com.nd.smartcan.webview.webinterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;
import com.nd.smartcan.webview.webinterface.IWebViewFactory;

public class X5WebViewFactory implements IWebViewFactory {
    static final String TAG = X5WebViewFactory.class.getSimpleName();
    @Override
    public IWebView createWebView(IWebViewContainer webViewContainer, AbsActivity activity) {
        Logger.v(TAG, "createWebView");
        // The access control and config manager come from the two getters below, so the frame
        // receives null for both.
        return new GlobalWebViewFrame(webViewContainer,activity,getAccessControl(),getWebConfigManager(),new X5GlobComponentFactory());
    }

    @Override
    public IJsAccessControl getAccessControl() {
        return null;
    }

    @Override
    public IWebConfigManager getWebConfigManager() {
        return null;
    }
}
