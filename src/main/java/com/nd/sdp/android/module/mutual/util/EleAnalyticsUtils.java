/*
 * Records the home study search event by handing a fixed event name, a null third argument and the
 * value "1" to DataCollectUtil.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;

/**
 * 学习首页的统计埋点，同证书组件的（以事件交给接收统计的组件）
 */
public final class EleAnalyticsUtils {

    private EleAnalyticsUtils() {
    }

    public static void eventHomeStudySearch(Context context) {
        DataCollectUtil.dataCollect(context, "ele_home_study_search", null, "1");
    }
}
