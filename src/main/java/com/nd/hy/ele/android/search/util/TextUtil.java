/*
 * Helpers that fill text views on search rows and cut number strings to a fixed count of decimals.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.widget.TextView;

/**
 * 搜索结果行的文字
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static void setTextView(Context context, TextView textView, String text) {
        // Does nothing when the context or the view is null; a null text shows as empty.
        if (context != null && textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * 数字至多保留 scale 位小数（多的截去）；空时为 "0"
     */
    public static String replaceString(int scale, String number) {
        if (number == null || number.isEmpty()) {
            return "0";
        }
        int point = number.indexOf('.');
        // Input with no point, or with few enough decimals, is returned unchanged; otherwise it is
        // cut without rounding. For example, scale 2 on "3.14159" gives substring(0, 4) = "3.14".
        return point < 0 || number.length() - point - 1 <= scale ? number : number.substring(0, point + scale + 1);
    }
}
