/*
 * Wraps the process-wide platform WebIconDatabase, fetched once in the constructor, and forwards
 * open(path) to it so favicon storage can be placed in a chosen directory.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.WebIconDatabase;

import com.nd.smartcan.webview.god.IGlobWebIconDatabase;

/**
 *@className DefGlobWebIconDatabase
 *@packageName com.nd.smartcan.webview.god.defaultImp
 *@description    {@link android.webkit.WebIconDatabase} 的兼容类。
 */

public class DefGlobWebIconDatabase implements IGlobWebIconDatabase {
    WebIconDatabase mDb;

    public DefGlobWebIconDatabase() {
        mDb = WebIconDatabase.getInstance();
    }

    @Override
    public void open(String path) {
        mDb.open(path);
    }
}
