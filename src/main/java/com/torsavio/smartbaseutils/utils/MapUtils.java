/*
 * Null-safe emptiness check for maps, which treats a null map as empty.
 */
package com.torsavio.smartbaseutils.utils;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
