/*
 * Keeps one StringCache entry under "person_id", per logged-in user; get returns null if unsaved.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

/**
 * 申请页上次填写的证件号码
 */
public final class PersonIdCache {

    private PersonIdCache() {
    }

    public static void add(String value) {
        StringCache.add("person_id", value);
    }

    public static String get() {
        return StringCache.get("person_id");
    }
}
