/*
 * Wraps the shared Jackson mapper so callers get null instead of handling IOException.
 */
package com.nd.ele.exercise.utils;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;

import java.io.IOException;

/**
 * JSON 与对象互转；失败时为 null
 */
public final class ObjectMapperWrapperUtils {

    private ObjectMapperWrapperUtils() {
    }

    /**
     * Only IOException is caught; it is logged with the target type and turned into null.
     */
    public static <T> T readValue(String json, Class<T> type) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, type);
        } catch (IOException e) {
            Ln.e(e, "read %s", type);
            return null;
        }
    }

    /**
     * On a failed write the value is logged and null is returned, so a caller storing the result
     * may store null.
     */
    public static String writeValueAsString(Object value) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (IOException e) {
            Ln.e(e, "write %s", value);
            return null;
        }
    }
}
