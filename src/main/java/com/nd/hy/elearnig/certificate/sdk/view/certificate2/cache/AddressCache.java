/*
 * Keeps one StringCache entry under "address", per logged-in user; get returns null if unsaved.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

/**
 * 申请页上次填写的详细地址
 */
public final class AddressCache {

    private AddressCache() {
    }

    public static void add(String value) {
        StringCache.add("address", value);
    }

    public static String get() {
        return StringCache.get("address");
    }
}
