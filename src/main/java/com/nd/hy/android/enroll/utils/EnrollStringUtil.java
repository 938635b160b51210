/*
 * Treats null and a zero-length string as empty; whitespace counts as content.
 */
package com.nd.hy.android.enroll.utils;

/**
 * 字符串判空
 */
public final class EnrollStringUtil {

    private EnrollStringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
