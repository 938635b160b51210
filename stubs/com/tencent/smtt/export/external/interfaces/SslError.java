/*
 * Stand-in for the Tencent X5 (TBS) browser core, which no registry serves: it hands every call on
 * to Android's own WebView.
 */
package com.tencent.smtt.export.external.interfaces;

/** An SSL error: Android's SslError. */
public class SslError {
    private final android.net.http.SslError mError;

    public SslError(android.net.http.SslError error) {
        mError = error;
    }

    public int getPrimaryError() {
        return mError == null ? -1 : mError.getPrimaryError();
    }

    @Override
    public String toString() {
        return String.valueOf(mError);
    }
}
