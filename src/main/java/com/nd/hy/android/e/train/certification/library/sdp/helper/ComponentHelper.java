/*
 * Ids of optional components, with checks that ask AppFactory on each call whether one is present.
 * Nothing is cached, so each result reflects the app as it is at that moment.
 */
package com.nd.hy.android.e.train.certification.library.sdp.helper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 培训页按需使用的其他组件是否在应用中
 */
public final class ComponentHelper {

    public static final String COLLECTION = "com.nd.sdp.component.elearning-collection";
    public static final String SHARE = "com.nd.sdp.component.ele-share";
    /**
     * CmpHelper also uses this id to build the feedback page URI.
     */
    public static final String FEEDBACK = "com.nd.sdp.component.elearning-feedback";
    public static final String PAY = "com.nd.sdp.component.elearning-pay";

    private ComponentHelper() {
    }

    public static boolean isCollectionComponentExist() {
        return AppFactory.instance().componentExist(COLLECTION);
    }

    public static boolean isEleShareComponentExist() {
        return AppFactory.instance().componentExist(SHARE);
    }

    public static boolean isFeedbackComponentExist() {
        return AppFactory.instance().componentExist(FEEDBACK);
    }

    public static boolean isPayComponentExist() {
        return AppFactory.instance().componentExist(PAY);
    }
}
