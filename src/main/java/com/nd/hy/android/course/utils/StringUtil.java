/*
 * Treats a string as empty only when it is null or zero-length; whitespace counts as content.
 */
package com.nd.hy.android.course.utils;

/**
 * 字符串判空
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
