/*
 * Opens the exam player for a session. It first assembles the result-page URI with a launch
 * timestamp and the scope details, then the player URI carrying the session, the module type and
 * the answer mode. The result URI is nested as the result_cmp parameter, so the player returns to
 * this component's result page.
 */
package com.nd.ele.exercise.utils;

import android.content.Context;

import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.sdp.EleExerciseComponent;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.frame.EleAppFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把练习会话交给作答播放器：作答（练习模式逐题判，测验模式交卷后判）或查看解析；
 * 作答结束后播放器打开 result_cmp，即本组件的结果页（播放器以 exam_id 带回练习会话）
 */
public final class StartExerciseUtil {

    public static final String EXAM_PLAYER_CMP = "cmp://com.nd.sdp.component.elearning-exam-player/";

    private StartExerciseUtil() {
    }

    public static void startExercise(Context context, JumpExerciseParam param) {
        Map<String, String> result = new LinkedHashMap<>();
        // The launch time in milliseconds becomes the result page's latest_time, recorded when the
        // player is opened.
        result.put("latest_time", String.valueOf(System.currentTimeMillis()));
        result.put("course_id", param.getCourseId());
        result.put("tag_type", param.getTagType());
        result.put("tag_value", param.getTagValue());
        result.put("tag_name", param.getTagName());
        result.put("is_show_qa", String.valueOf(param.getIsShowQa()));
        result.put("qa_param", param.getQaParams());

        Map<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", param.getSessionId());
        params.put("module_type", MeasureModuleType.EXERCISE.getValue());
        String page = "response";
        // The analysis type opens the history page without any response_type; every other type
        // opens the response page.
        if (param.getJumpType() == JumpExerciseParam.JUMP_TYPE_ANALYSE) {
            page = "history";
        } else {
            // Only type 1 selects brush answering; type 2, or an unset 0, selects normal
            // answering.
            params.put("response_type", param.getJumpType() == JumpExerciseParam.JUMP_TYPE_PRACTICE
                    ? MeasureResponseType.BRUSH.getValue() : MeasureResponseType.NORMAL_RESPONSE.getValue());
        }
        // The whole result URI, with its own query values, becomes a single parameter inside the
        // player URI.
        params.put("result_cmp", CmpUtils.montageCmpParam(EleExerciseComponent.RESULT_CMP, result));
        EleAppFactory.getInstance().goPage(context, CmpUtils.montageCmpParam(EXAM_PLAYER_CMP + page, params));
    }
}
