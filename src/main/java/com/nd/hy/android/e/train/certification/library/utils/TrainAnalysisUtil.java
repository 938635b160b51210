/*
 * Sends analytics for the train page by firing one AppFactory event type. Each public method
 * stands for one fixed event id, and every one of them goes through send, which builds the
 * parameter map. Call the method that matches the user action.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 培训页的统计埋点
 */
public final class TrainAnalysisUtil {

    public static final String EVENT_ANALYTICS = "ele_analytics_event";

    private TrainAnalysisUtil() {
    }

    /**
     * Every event carries event_id and label. Methods that take a label pass it through unchanged;
     * the rest send label as null.
     */
    private static void send(Context context, String eventId, String label) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("label", label);
        AppFactory.instance().triggerEvent(context, EVENT_ANALYTICS, param);
    }

    public static void ele2Train(Context context) {
        send(context, "ele2_train", null);
    }

    public static void ele2TrainApply(Context context) {
        send(context, "ele2_train_apply", null);
    }

    public static void ele2TrainClassmate(Context context) {
        send(context, "ele2_train_classmate", null);
    }

    public static void ele2TrainCollect(Context context, String label) {
        send(context, "ele2_train_collect", label);
    }

    public static void ele2TrainCoursemgr(Context context, String label) {
        send(context, "ele2_train_coursemgr", label);
    }

    public static void ele2TrainEvacheck(Context context) {
        send(context, "ele2_train_evacheck", null);
    }

    public static void ele2TrainMore(Context context) {
        send(context, "ele2_train_more", null);
    }

    public static void ele2TrainPrecourse(Context context) {
        send(context, "ele2_train_precourse", null);
    }

    public static void ele2TrainRecord(Context context, String label) {
        send(context, "ele2_train_record", label);
    }

    public static void ele2TrainShare(Context context, String label) {
        send(context, "ele2_train_share", label);
    }

    public static void ele2TrainTop(Context context) {
        send(context, "ele2_train_top", null);
    }

    public static void ele2TrainUnlock(Context context) {
        send(context, "ele2_train_unlock", null);
    }
}
