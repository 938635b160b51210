package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/** One Jackson mapper for the e-learning modules; unknown fields are skipped. */
public final class ObjectMapperUtils {

    private static final ObjectMapper sMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return sMapper;
    }
}
