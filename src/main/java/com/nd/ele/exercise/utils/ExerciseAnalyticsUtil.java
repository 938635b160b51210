/*
 * Sends exercise click events to the analytics receiver. Each public method picks an event id and
 * label, and send packs these with the course id into a map and triggers the shared analytics
 * event through the app factory.
 */
package com.nd.ele.exercise.utils;

import com.nd.hy.android.e.exam.center.main.utils.DataAnalysisUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 练习的统计埋点：以事件交给接收统计的组件
 */
public final class ExerciseAnalyticsUtil {

    private ExerciseAnalyticsUtil() {
    }

    /**
     * The label joins the three values with commas, so type "random", mode "practice" and count 10
     * give "random,practice,10".
     */
    public static void immediatelyexeClick(String courseId, String type, String mode, int count) {
        send("ele2_exercise_start", courseId, type + "," + mode + "," + count);
    }

    public static void retrainingClick(String courseId, String from) {
        send("ele2_exercise_retraining", courseId, from);
    }

    /**
     * No label is sent; the two next-scope events differ only by event id.
     */
    public static void nextcharpterClick(String courseId) {
        send("ele2_exercise_next_chapter", courseId, null);
    }

    public static void nextknowlClick(String courseId) {
        send("ele2_exercise_next_knowledge", courseId, null);
    }

    public static void viewanalysisClick(String courseId, String from) {
        send("ele2_exercise_view_analysis", courseId, from);
    }

    /**
     * A null label is still put into the map; whoever receives the event must handle it.
     */
    private static void send(String eventId, String courseId, String label) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("course_id", courseId);
        param.put("label", label);
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), DataAnalysisUtil.EVENT_ANALYTICS, param);
    }
}
