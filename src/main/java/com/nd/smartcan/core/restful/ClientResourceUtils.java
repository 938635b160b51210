/*
 * Converts between JSON text and objects for the REST client, wrapping failures in
 * ResourceException, and supplies the language values for requests.
 */
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.util.Locale;

/**
 * REST 报文与对象的转换、请求的语言头
 */
public final class ClientResourceUtils {

    /**
     * One shared mapper that ignores unknown properties. It is package-visible, so other classes
     * in this package can use it.
     */
    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ClientResourceUtils() {
    }

    public static <T> T stringToObj(String json, Class<T> clazz) throws ResourceException {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            // Parse failures become status 0 with no error info, the same type that callers of the
            // REST methods already catch.
            throw new ResourceException(0, e.getMessage(), null);
        }
    }

    public static String turnObjectToJsonParams(Object object) throws ResourceException {
        try {
            // Strings pass through as already-serialized JSON. "{\"a\":1}" is sent as it is, while
            // a Map holding a=1 is written as {"a":1}.
            return object instanceof String ? (String) object : MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            throw new ResourceException(0, e.getMessage(), null);
        }
    }

    /**
     * @return 设备语言，如 zh-CN
     */
    public static String getMafAcceptLanguage() {
        // The device locale as a BCP 47 tag. ClientResource uses getAppMafAcceptLanguage instead.
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * @return 应用语言（AppFactory 的语言设置）
     */
    public static String getAppMafAcceptLanguage() {
        return AppFactory.instance().getAppLanguageType();
    }
}
