/*
 * Wraps an HTML fragment in a full page with a device-width viewport; input already containing
 * "<html" comes back unchanged, and null input throws.
 */
package com.nd.hy.android.course.utils;

/**
 * 课程简介的 HTML：片段补成带视口设置的完整页面
 */
public class HtmlUtils {

    public static String normalizeHtml(String html) {
        if (html.contains("<html")) {
            return html;
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + html + "</body></html>";
    }
}
