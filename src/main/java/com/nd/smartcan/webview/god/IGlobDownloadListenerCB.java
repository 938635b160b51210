/*
 * A download callback for any engine, raised when a page starts downloading a file.
 */
package com.nd.smartcan.webview.god;

/**
 * 与 {@link android.webkit.DownloadListener} 对应：页面要下载文件时通知外部
 */
public interface IGlobDownloadListenerCB {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
