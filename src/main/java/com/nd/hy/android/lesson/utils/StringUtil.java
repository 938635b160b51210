/*
 * Formats app string resources through AppContextUtil, with optional format arguments, so callers
 * need no Context of their own.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 应用的字符串资源
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static String getAppContextString(int resId, Object... args) {
        return AppContextUtil.getString(resId, args);
    }
}
