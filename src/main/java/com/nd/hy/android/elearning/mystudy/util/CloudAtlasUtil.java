/*
 * Sends my-study tracking events through the certificate SDK's data collection, with one public
 * method per event. Each method wraps its label in a single-entry map under "label", or passes no
 * map at all when there is no label.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;

import java.util.Collections;

/**
 * 我的学习的统计埋点，同证书组件的（以事件交给接收统计的组件）
 */
public final class CloudAtlasUtil {

    private CloudAtlasUtil() {
    }

    private static void event(Context context, String eventId, String label) {
        // A null label sends a null map rather than a map holding null; the last argument is
        // passed the same on every event.
        DataCollectUtil.dataCollect(context, eventId, label == null ? null : Collections.singletonMap("label", label), "1");
    }

    public static void eventMyStudyHome(Context context) {
        event(context, "ele_my_study_home", null);
    }

    public static void eventMyStudyFuncExam(Context context, String label) {
        event(context, "ele_my_study_func", label);
    }

    public static void eventMyStudyTab(Context context, String label) {
        event(context, "ele_my_study_tab", label);
    }

    public static void eventMyStudyListStarting(Context context, String label) {
        event(context, "ele_my_study_list", label);
    }

    public static void eventMyStudyListFinish(Context context, String label) {
        // Uses the same event id as eventMyStudyListStarting, so starting and finishing a list
        // differ only by the label they carry.
        event(context, "ele_my_study_list", label);
    }

    public static void eventMyStudyCourseStart(Context context, String label) {
        event(context, "ele_my_study_course", label);
    }
}
