package com.nd.sdp.android.common.timepicker2.listener;

import java.util.Calendar;

/**
 * 选择结果监听
 */
public interface OnSelectResultListener {

    /**
     * @param startTime    选择的时间，范围选择时为开始时间
     * @param endTime      范围选择时的结束时间，否则为 null
     * @param selectResult 选择结果的文字
     */
    void onSelectResultTime(Calendar startTime, Calendar endTime, String selectResult);
}
