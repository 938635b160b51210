/*
 * Wraps the Context of the page a JS call comes from and delegates everything to it unchanged.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * JS 调用所在页面的上下文
 */
public class SmcContext extends ContextWrapper {
    public SmcContext(Context base) {
        super(base);
    }
}
