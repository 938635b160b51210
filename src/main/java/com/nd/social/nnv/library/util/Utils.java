/*
 * Sets the lang query parameter of a page URL to the app's current language.
 */
package com.nd.social.nnv.library.util;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 页面地址的语言参数
 */
public final class Utils {

    private static final String LANGUAGE = "lang";

    private Utils() {
    }

    /**
     * @return 语言参数换为应用当前语言的地址
     */
    public static String replaceUrlByLanguage(String url) {
        return addLanguage(url);
    }

    /**
     * @return 带应用当前语言参数（lang）的地址，已有的值被替换
     */
    public static String addLanguage(String url) {
        // A null or empty URL is returned as it is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String language = AppFactory.instance().getAppLanguageType();
        Uri uri = Uri.parse(url);
        String old = uri.getQueryParameter(LANGUAGE);
        if (old != null) {
            // Splitting with limit -1 keeps empty pieces, so the query is rebuilt with its
            // separators unchanged. Only lang pieces change, and every one of them is replaced:
            // with language L, x=1&lang=en&y=2 becomes x=1&lang=L&y=2.
            String[] parts = uri.getEncodedQuery().split("&", -1);
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals(LANGUAGE) || parts[i].startsWith(LANGUAGE + "=")) {
                    parts[i] = LANGUAGE + "=" + language;
                }
            }
            return uri.buildUpon().encodedQuery(TextUtils.join("&", parts)).build().toString();
        }
        // With no lang yet, the parameter is appended after & if the URL contains a ?, otherwise
        // after ?; for example, p.html gives p.html?lang=L.
        return url + (url.contains("?") ? "&" : "?") + LANGUAGE + "=" + language;
    }
}
