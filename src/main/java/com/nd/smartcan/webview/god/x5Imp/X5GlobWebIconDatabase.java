/*
 * Fetches the engine's shared WebIconDatabase instance once, at construction, and forwards
 * open(path) to it.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobWebIconDatabase;
import com.tencent.smtt.sdk.WebIconDatabase;

/**
 * X5GlobWebIconDatabase
 */

public class X5GlobWebIconDatabase implements IGlobWebIconDatabase {
    WebIconDatabase mDb;
    public X5GlobWebIconDatabase() {
        mDb = WebIconDatabase.getInstance();
    }

    @Override
    public void open(String path) {
        mDb.open(path);
    }
}
