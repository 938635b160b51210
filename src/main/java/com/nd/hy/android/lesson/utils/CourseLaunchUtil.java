/*
 * Reads switches from the AppFactory configuration of the business course component.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 业务课程组件的启动设置
 */
public final class CourseLaunchUtil {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-businesscourse";

    private CourseLaunchUtil() {
    }

    /**
     * @return 组件设为 VR 局域网学习（进度按完成的资源数计）时为 true
     */
    public static boolean isVrLanLearn() {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        // A missing component or property gives false rather than an error.
        return component != null && component.getPropertyBool("vr_lan_learn", false);
    }
}
