/*
 * Tells whether the recommend-course component is present by asking AppFactory for it by id; a
 * null result means it is absent.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 课程页用到的其他组件是否存在
 */
public final class ComponentHelper {

    public static final String RECOMMEND_COURSE_COMPONENT = "com.nd.sdp.component.e-recommend-course";

    private ComponentHelper() {
    }

    public static boolean isRecommendCourseExist() {
        return AppFactory.instance().getComponent(RECOMMEND_COURSE_COMPONENT) != null;
    }
}
