/*
 * Reports exam start, continue and ranking-view actions as analytics events, each tagged with the
 * exam id.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 测评中心的作答统计埋点
 */
public final class ExamCenterAnalyticsUtil {

    private ExamCenterAnalyticsUtil() {
    }

    public static void startAssessment(String examId) {
        send("ele2_exam_start", examId);
    }

    public static void continueAssessment(String examId) {
        send("ele2_exam_continue", examId);
    }

    public static void viewRanking(String examId) {
        send("ele2_exam_ranking", examId);
    }

    public static void send(String eventId, String examId) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("exam_id", examId);
        // Uses the application context and the same event name as DataAnalysisUtil, adding exam_id
        // next to event_id.
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), DataAnalysisUtil.EVENT_ANALYTICS, param);
    }
}
