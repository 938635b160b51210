/*
 * Turns web addresses in plain text into clickable spans for a TextView.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

public final class LinkUtil {

    private LinkUtil() {
    }

    /**
     * 文字中的网址成为可点的链接
     */
    public static CharSequence getUrlLink(Context context, String text) {
        // Null text becomes an empty span. Only web URLs are linked, not emails or phone numbers.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
