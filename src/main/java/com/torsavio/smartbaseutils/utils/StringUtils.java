/*
 * Null-safe emptiness check for character sequences: null or zero length counts as empty.
 */
package com.torsavio.smartbaseutils.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
