/*
 * Checks through AppFactory whether the learning-share component is registered in the running app,
 * so share features can be offered only when it is there.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 作答播放器依赖的其他组件是否在程序中
 */
public final class ExamPlayerDependencyUtil {

    /**
     * Component id passed to componentExist. It must match the id the share component registers
     * under.
     */
    public static final String ELE_SHARE_COMPONENT = "com.nd.sdp.component.elearning-share";

    private ExamPlayerDependencyUtil() {
    }

    /**
     * 学习分享组件（接收 event_ele_social_share_on_menu）
     */
    public static boolean hasEleShareDependency() {
        return AppFactory.instance().componentExist(ELE_SHARE_COMPONENT);
    }
}
