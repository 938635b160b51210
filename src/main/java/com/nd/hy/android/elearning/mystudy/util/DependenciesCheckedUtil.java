/*
 * Tells whether components that my-study entries depend on are in the app. Download and FAQ checks
 * are delegated to the mutual module's checker of the same name, while recommended courses and
 * subscription are checked by component id through the app factory.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 功能入口所依赖的组件是否在应用中（下载与常见问题同学习首页菜单的）
 */
public final class DependenciesCheckedUtil {

    /**
     * Looked up with componentExist, so each must match the id under which that component is
     * registered.
     */
    public static final String RECOMMEND_COURSE_COMPONENT = "com.nd.sdp.component.e-recommend-course";
    public static final String SUBSCRIBE_COMPONENT = "com.nd.sdp.component.ele-subscription";

    private DependenciesCheckedUtil() {
    }

    public static boolean hasDownloadDependency() {
        return com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil.hasDownloadDependency();
    }

    public static boolean hasFaqDependency() {
        return com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil.hasFaqDependency();
    }

    public static boolean hasRecocourseDependency() {
        return AppFactory.instance().componentExist(RECOMMEND_COURSE_COMPONENT);
    }

    public static boolean hasSubscribeDependency() {
        return AppFactory.instance().componentExist(SUBSCRIBE_COMPONENT);
    }
}
