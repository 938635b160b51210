/*
 * Stand-in for the Tencent X5 (TBS) browser core, which no registry serves: it hands every call on
 * to Android's own WebView.
 */
package com.tencent.smtt.sdk;

/** The process-wide icon database: hands on to Android's. */
public class WebIconDatabase {
    private static WebIconDatabase sInstance;

    public static synchronized WebIconDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new WebIconDatabase();
        }
        return sInstance;
    }

    public void open(String path) {
        android.webkit.WebIconDatabase db = android.webkit.WebIconDatabase.getInstance();
        if (db != null) {
            db.open(path);
        }
    }
}
