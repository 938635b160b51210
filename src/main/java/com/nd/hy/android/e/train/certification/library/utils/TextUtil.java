/*
 * Number formatting and null-guarded setters for a TextView and a WebView.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import java.math.BigDecimal;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * 至多一位小数，去掉末尾的 0
     */
    public static String formatDecimal(double value) {
        // BigDecimal(double) keeps the exact binary value, and half-up rounding acts on that: 2.0
        // becomes 2, 3.14 becomes 3.1, and 10.0 strips to 1E+1, whose negative scale is reset to 0
        // so it prints 10.
        BigDecimal decimal = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }

    public static void setTextView(Activity activity, TextView textView, String text) {
        if (activity != null && textView != null) {
            textView.setText(text);
        }
    }

    public static void setWebView(Activity activity, WebView webView, String html) {
        // Does nothing without an activity or a view; null html loads as an empty page with no
        // base URL.
        if (activity != null && webView != null) {
            webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        }
    }
}
