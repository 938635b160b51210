/*
 * Maps a type code to its ResourceType by scanning the constants in declaration order. The first
 * constant with that code wins, and an unmatched code gives UNKNOWN.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.data.model.ResourceType;

/**
 * 资源类型码换成资源类型
 */
public final class ConvertPlatformUtil {

    private ConvertPlatformUtil() {
    }

    public static ResourceType convertType(int type) {
        for (ResourceType resourceType : ResourceType.values()) {
            if (resourceType.getCode() == type) {
                return resourceType;
            }
        }
        return ResourceType.UNKNOWN;
    }
}
