/*
 * Opens pages of other components during answering by adding query parameters to a base cmp
 * address and handing it to AppFactory.goPage.
 */
package com.nd.ele.android.measure.problem.common.helper;

import android.content.Context;

import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 作答中打开的其他组件页面
 */
public final class ExamGoPageHelper {

    public static final String EN_ORAL_CMP = "cmp://com.nd.sdp.component.elearning-en-oral/en_oral";

    private ExamGoPageHelper() {
    }

    /**
     * 打开英语口语作答页
     *
     * @param surplusSeconds 剩余的作答秒数
     */
    public static void toEnOral(Context context, String questionId, long surplusSeconds) {
        // LinkedHashMap keeps the parameters in insertion order (question_id, then surplus_time)
        // when they are passed to montageCmpParam.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("question_id", questionId);
        // Passed as a decimal string; for example 90 seconds left becomes "90".
        params.put("surplus_time", String.valueOf(surplusSeconds));
        AppFactory.instance().goPage(context, CmpUtils.montageCmpParam(EN_ORAL_CMP, params));
    }
}
