package com.nd.ele.android.exp.core.utils;

import com.nd.hy.android.e.exam.center.main.utils.ExamCenterAnalyticsUtil;

/**
 * 作答播放器的统计埋点（经测评中心的埋点发送）
 */
public final class ExamPlayerAnalyticsUtil {

    private ExamPlayerAnalyticsUtil() {
    }

    public static void viewScantronView(String userPaperAnswerId) {
        ExamCenterAnalyticsUtil.send("ele2_exp_view_scantron", userPaperAnswerId);
    }
}
