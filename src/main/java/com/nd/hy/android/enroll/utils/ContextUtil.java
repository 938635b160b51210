/*
 * Finds the Activity behind a context by unwrapping ContextWrapper layers. It returns null when
 * the chain ends without one, as for an application context.
 */
package com.nd.hy.android.enroll.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 上下文所在的 Activity
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
