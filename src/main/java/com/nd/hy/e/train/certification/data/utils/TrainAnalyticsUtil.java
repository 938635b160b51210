/*
 * Fires study-start and study-continue analytics events for a train through AppFactory, always
 * under the one shared event name.
 */
package com.nd.hy.e.train.certification.data.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 学习的统计埋点
 */
public final class TrainAnalyticsUtil {

    public static final String EVENT_ANALYTICS = "ele_analytics_event";

    private TrainAnalyticsUtil() {
    }

    public static void studyStart(String trainId) {
        send("ele2_train_study_start", trainId);
    }

    public static void studyContinue(String trainId) {
        send("ele2_train_study_continue", trainId);
    }

    /**
     * Both public methods end here and differ only in event_id; train_id carries the caller's id,
     * and the application context is used so no Activity is needed.
     */
    private static void send(String eventId, String trainId) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("train_id", trainId);
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), EVENT_ANALYTICS, param);
    }
}
