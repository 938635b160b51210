/*
 * Static helpers that wrap a context in a theme and walk wrapper chains back to an Activity.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * 主题工具
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    /**
     * 带主题的 Context
     */
    public static Context getThemeContext(Context context, @StyleRes int theme) {
        return new ContextThemeWrapper(context, theme);
    }

    /**
     * 带主题的 LayoutInflater
     */
    public static LayoutInflater getThemeInflater(Context context, @StyleRes int theme) {
        // Cloning the existing inflater keeps its view factories, while views it inflates resolve
        // their attributes against the given theme.
        return LayoutInflater.from(context).cloneInContext(getThemeContext(context, theme));
    }

    /**
     * 从包装了主题的 Context 取出其 Activity，没有时为 null
     */
    public static Activity contextThemeWrapperToActivity(Context context) {
        // Same walk as contextWrapperToActivity: any ContextWrapper is unwrapped, not only a
        // ContextThemeWrapper.
        return contextWrapperToActivity(context);
    }

    /**
     * 沿 ContextWrapper 取出其 Activity，没有时为 null
     */
    public static Activity contextWrapperToActivity(Context context) {
        // Unwraps getBaseContext until the context is no longer a ContextWrapper. For example, a
        // ContextThemeWrapper around an Activity returns that Activity, while an Application
        // context ends at its non-wrapper base and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
