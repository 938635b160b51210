/*
 * Reports whether the components behind three header menu items are present, each by asking
 * AppFactory.componentExist with a fixed component name. Each name equals the component part of
 * the matching CmpLaunchUtil address, so the two classes must change together.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 菜单项所依赖的组件是否在应用中
 */
public final class DependenciesCheckedUtil {

    public static final String QA_COMPONENT = "com.nd.sdp.component.ele-qa";
    public static final String DOWNLOAD_COMPONENT = "com.nd.sdp.component.elearning-course";
    public static final String FAQ_COMPONENT = "com.nd.sdp.component.elearning-act";

    private DependenciesCheckedUtil() {
    }

    public static boolean hasAnswerDependency() {
        return AppFactory.instance().componentExist(QA_COMPONENT);
    }

    public static boolean hasDownloadDependency() {
        return AppFactory.instance().componentExist(DOWNLOAD_COMPONENT);
    }

    public static boolean hasFaqDependency() {
        return AppFactory.instance().componentExist(FAQ_COMPONENT);
    }
}
