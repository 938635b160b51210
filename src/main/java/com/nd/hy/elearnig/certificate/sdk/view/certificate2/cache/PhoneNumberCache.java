/*
 * Keeps one StringCache entry under "phone_number", per logged-in user; get returns null if
 * unsaved.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

/**
 * 申请页上次填写的手机号
 */
public final class PhoneNumberCache {

    private PhoneNumberCache() {
    }

    public static void add(String value) {
        StringCache.add("phone_number", value);
    }

    public static String get() {
        return StringCache.get("phone_number");
    }
}
