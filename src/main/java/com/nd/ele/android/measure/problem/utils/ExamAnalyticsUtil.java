/*
 * Sends analytics events under three fixed names (exit, completed and auto completed), each tagged
 * with the exam id passed in.
 */
package com.nd.ele.android.measure.problem.utils;

import com.nd.hy.android.e.exam.center.main.utils.ExamCenterAnalyticsUtil;

/**
 * 作答的统计埋点
 */
public final class ExamAnalyticsUtil {

    private ExamAnalyticsUtil() {
    }

    public static void exit(String examId) {
        ExamCenterAnalyticsUtil.send("ele2_exam_exit", examId);
    }

    public static void completed(String examId) {
        ExamCenterAnalyticsUtil.send("ele2_exam_completed", examId);
    }

    public static void autoCompleted(String examId) {
        ExamCenterAnalyticsUtil.send("ele2_exam_auto_completed", examId);
    }
}
