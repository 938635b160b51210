/*
 * Forwards each engine-neutral setting call straight to the wrapped android WebSettings. Three
 * setters are guarded by SDK level: the two file-URL access flags need API 16, and mixed content
 * mode needs API 21. On older devices those calls do nothing and the platform default stays. The
 * user agent can be read and written through the same object, so a caller can read the default
 * string and extend it.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.os.Build;
import android.webkit.WebSettings;

import com.nd.smartcan.webview.god.IGlobWebSettings;

public class DefGlobWebSettings implements IGlobWebSettings {
    /**
     * Supplied by DefGodWebView.getSettings; every change applies directly to this WebSettings, so
     * this wrapper keeps no state of its own.
     */
    WebSettings mSettings;

    public DefGlobWebSettings(WebSettings webSettings) {
        mSettings = webSettings;
    }

    @Override
    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        mSettings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        // Below API 16 the flag is dropped and the platform's default remains.
        if (Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Same API 16 guard as the file-URL flag above.
            mSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        mSettings.setAppCachePath(appCachePath);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        mSettings.setAppCacheEnabled(flag);
    }

    @Override
    public void setDatabasePath(String databasePath) {
        mSettings.setDatabasePath(databasePath);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        //按传入的flag设置数据库存储
        mSettings.setDatabaseEnabled(flag);

    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setMixedContentMode(int mode) {
        // Takes the WebSettings MIXED_CONTENT_* constants; on API 20 and below the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public String getUserAgentString() {

        // Returns the platform's current string, including any value set through
        // setUserAgentString.
        return mSettings.getUserAgentString();

    }

    @Override
    public void setUserAgentString(String ua) {

        mSettings.setUserAgentString(ua);
    }
}
