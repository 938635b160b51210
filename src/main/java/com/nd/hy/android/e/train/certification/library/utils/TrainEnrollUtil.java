/*
 * Asks the enrolment component, through synchronous AppFactory events, for a train's enrol-button
 * and enrolment-info fragments. It also decides whether enrolment should be shown and reads the
 * status tip from enrolment data.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 报名组件的视图：需报名审核的培训由报名组件给出报名按钮与报名信息（事件答复中的 fragment）
 */
public final class TrainEnrollUtil {

    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";

    private TrainEnrollUtil() {
    }

    /**
     * 需报名（regist_type 不为 0）且尚未进入培训时，报名交给报名组件
     */
    public static boolean isShowEnrollContainer(Boolean isAccessed, int registType, int trainStatus) {
        // Only registType and isAccessed decide the result. registType 0 always gives false, and a
        // null isAccessed counts as not accessed, so registType 1 with null gives true.
        return registType != 0 && !Boolean.TRUE.equals(isAccessed);
    }

    /**
     * Same request shape as in PayUtil, but the train id goes under the enrolment component's own
     * key. The result is null unless the first reply holds a support Fragment under fragment.
     */
    private static Fragment requestFragment(Context context, String event, String trainId, int hashCode) {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", trainId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode);
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, event, param);
        if (result != null && result.length > 0 && result[0].get("fragment") instanceof Fragment) {
            return (Fragment) result[0].get("fragment");
        }
        return null;
    }

    public static Fragment getEnrollNewWholeBtn(Context context, String trainId, int hashCode) {
        return requestFragment(context, ELENROLL_ADD_ENROLL_WHOLE, trainId, hashCode);
    }

    public static Fragment getEnrollInfoFragment(Context context, String trainId, int hashCode) {
        return requestFragment(context, ELENROLL_ADD_ENROLL_INFO, trainId, hashCode);
    }

    /**
     * 报名组件发来的报名状态提示
     */
    public static String getStatusTip(MapScriptable enrollInfo) {
        // Any value is turned into text with toString; a null map or a missing key gives null.
        Object tip = enrollInfo == null ? null : enrollInfo.get("KEY_ELENROLL_STATUS_TIP");
        return tip == null ? null : tip.toString();
    }
}
