/*
 * Reads a long from a loosely typed map, falling back to a default.
 */
package com.nd.smartcan.commons.util.language;

import java.util.Map;

/**
 * 从表中按类型取值
 */
public final class MapHelper {
    private MapHelper() {
    }

    /**
     * @return 键对应的整数值；表为空、没有该键或值不是整数时为defaultValue
     */
    public static long getLongValueByKey(Map<String, Object> map, String key, long defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            // Fractions are truncated, so 3.9 gives 3.
            return ((Number) value).longValue();
        }
        try {
            // Strings are parsed, so "42" gives 42, while "4.2" or "" gives the default.
            return value == null ? defaultValue : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
