/*
 * Keeps one StringCache entry under "area", per logged-in user; get returns null if unsaved.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

/**
 * 申请页上次选的地区
 */
public final class AreaCache {

    private AreaCache() {
    }

    public static void add(String value) {
        StringCache.add("area", value);
    }

    public static String get() {
        return StringCache.get("area");
    }
}
