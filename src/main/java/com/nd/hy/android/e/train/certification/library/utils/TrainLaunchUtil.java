/*
 * Builds component URIs, namely the mutual framework's base prefix and the train detail URI, and
 * checks whether the framework component is present.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.net.Uri;

import com.nd.hy.android.e.train.certification.library.constant.AppFactoryConstants;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 培训组件的页面地址；学习平台的互通框架（com.nd.hy.elearning）在应用中时经它跳转
 */
public final class TrainLaunchUtil {

    public static final String MUTUAL_COMPONENT_ID = "com.nd.hy.elearning";

    private TrainLaunchUtil() {
    }

    public static boolean isMutualFrameInit() {
        return AppFactory.instance().componentExist(MUTUAL_COMPONENT_ID);
    }

    public static String getComponentUrlBase() {
        return "cmp://" + MUTUAL_COMPONENT_ID + "/";
    }

    public static String getTrainComponentUrl(String trainId) {
        return AppFactoryConstants.TRAIN_COMPONENT_URL_BASE + "train_detail?train_id=" + Uri.encode(trainId);
    }
}
