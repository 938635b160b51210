/*
 * Returns the package name of the given context, read straight from Context.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

public final class ContextUtil {

    private ContextUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
