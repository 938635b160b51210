/*
 * Gives the exam web front-end address, resolved through CloudHost from a fixed default host, with
 * a trailing slash removed.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.smartcan.frame.util.CloudHost;

/**
 * 考试数据的地址设置：考试网页前端的地址（经云端设置解析）
 */
public final class ExamDataConfig {

    public static final String WEB_FRONT_HOST = "https://exam-web.elearning.example";

    private static final ExamDataConfig INSTANCE = new ExamDataConfig();

    private ExamDataConfig() {
    }

    public static ExamDataConfig getInstance() {
        return INSTANCE;
    }

    public String getWebFrontUrl() {
        String url = CloudHost.resolve(WEB_FRONT_HOST);
        // At most one trailing slash is stripped, so a resolved value ending in // still keeps
        // one.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
