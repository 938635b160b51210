/*
 * Keeps one StringCache entry under "name", per logged-in user; get returns null if unsaved.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

/**
 * 申请页上次填写的收件人
 */
public final class NameCache {

    private NameCache() {
    }

    public static void add(String value) {
        StringCache.add("name", value);
    }

    public static String get() {
        return StringCache.get("name");
    }
}
