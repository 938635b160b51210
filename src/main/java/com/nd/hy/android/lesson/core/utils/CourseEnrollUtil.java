/*
 * Enrollment helpers for the course page: unlearn tips through the general course utility, no
 * enroll-info fragment, and the status tip read from the enroll component's map.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 业务课程的报名：不能学习时的提示（同课程的提示），报名组件交回的报名状态提示
 */
public final class CourseEnrollUtil {

    public static final String KEY_STATUS_TIP = "KEY_ELENROLL_STATUS_TIP";

    private CourseEnrollUtil() {
    }

    public static String getUnLearnTip(String courseId, boolean isAccessed, int statusCode, boolean showToast) {
        // The other parameters of the course version get the fixed values 0, "", 0 and true.
        return com.nd.hy.android.course.utils.CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, 0, statusCode, "", 0, true, showToast);
    }

    /**
     * 报名组件没有报名信息的页面：没有可放进课程介绍的 Fragment
     */
    public static Fragment getEnrollInfoFragment(Context context, String courseId, int targetHashCode) {
        // Always null, so callers must accept a null fragment.
        return null;
    }

    public static String getStatusTip(MapScriptable enrollInfo) {
        // The value under KEY_STATUS_TIP is cast to String.
        return (String) enrollInfo.get(KEY_STATUS_TIP);
    }
}
