/*
 * Static argument checks.
 */
package com.nd.sdp.im.common.utils;

import java.util.Collection;

/**
 * 参数检查
 */
public final class ParamUtils {
    private ParamUtils() {
    }

    /**
     * @throws IllegalArgumentException object不是clazz的实例时
     */
    public static void checkInstanceOf(Object object, Class<?> clazz, String message) {
        // isInstance is false for null, so a null object also throws.
        if (!clazz.isInstance(object)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isListEmpty(Collection<?> list) {
        // A null collection counts as empty.
        return list == null || list.isEmpty();
    }
}
