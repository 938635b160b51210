/*
 * The default IWebViewFactory. Each createWebView call builds a new GlobalWebViewFrame over
 * components from DefGlobComponentFactory, with no access control and no config manager.
 */
package com.nd.smartcan.webview;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.defaultImp.DefGlobComponentFactory;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;
import com.nd.smartcan.webview.webinterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;
import com.nd.smartcan.webview.webinterface.IWebViewFactory;

/**
 * 原生 WebView 的工厂
 */
public class DefWebViewFactory implements IWebViewFactory {
    static final String TAG = DefWebViewFactory.class.getSimpleName();

    @Override
    public IWebView createWebView(IWebViewContainer webViewContainer, AbsActivity activity) {
        Logger.v(TAG, "createWebView");
        // The access control and config manager come from this factory's own getters, so a
        // subclass can override them.
        return new GlobalWebViewFrame(webViewContainer, activity, getAccessControl(), getWebConfigManager(), new DefGlobComponentFactory());
    }

    @Override
    public IJsAccessControl getAccessControl() {
        // Returning null makes GlobalWebViewFrame skip its access check, so any page may call any
        // module.
        return null;
    }

    @Override
    public IWebConfigManager getWebConfigManager() {
        // Returning null means no debug manager is started.
        return null;
    }
}
