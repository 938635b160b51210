/*
 * Stand-in for the Tencent X5 (TBS) browser core, which no registry serves: it hands every call on
 * to Android's own WebView.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
