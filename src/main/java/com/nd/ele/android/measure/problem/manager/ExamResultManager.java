/*
 * Ends an answering session. sendMeasureFinishSdpEvent broadcasts the finish with ids taken from
 * the cached config. gotoResult first fires the exercise-submit event for exercises, then opens
 * the result page when a result address is configured. Both go through AppFactory, one through
 * triggerEvent and the other through goPage.
 */
package com.nd.ele.android.measure.problem.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 作答结束：通知作答结束，交卷后打开结果页
 */
public final class ExamResultManager {

    public static final String EVENT_MEASURE_FINISH = "ele.measure.ON_MEASURE_FINISH";
    public static final String EVENT_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT";

    private ExamResultManager() {
    }

    /**
     * 以事件通知本次作答结束
     *
     * @param finishType 结束方式
     */
    public static void sendMeasureFinishSdpEvent(Activity activity, int finishType) {
        // The cached config may be null, for example before any answering has started; EXAM_ID and
        // SESSION_ID are then sent as null rather than skipped.
        MeasureProblemConfig config = ExamCacheManager.getInstance().getMeasureProblemConfig();
        MapScriptable param = new MapScriptable();
        param.put("EXAM_ID", config == null ? null : config.getExamId());
        param.put("SESSION_ID", config == null ? null : config.getSessionId());
        param.put("FINISH_TYPE", finishType);
        AppFactory.instance().triggerEvent(activity, EVENT_MEASURE_FINISH, param);
    }

    /**
     * 交卷后打开结果页（练习另以事件通知已交卷）；userExam 为空时取本次作答的会话
     */
    public static void gotoResult(Activity activity, ProblemContext problemContext, MeasureProblemConfig config, UserExam userExam) {
        // A non-empty session id on userExam takes priority; a null userExam or an empty id falls
        // back to the config's session.
        String sessionId = userExam == null || TextUtils.isEmpty(userExam.getSessionId()) ? config.getSessionId() : userExam.getSessionId();
        // This event fires before the result-address check, so exercises announce submission even
        // when no result page will open.
        if (MeasureModuleType.isExercise(config.getMeasureModuleType())) {
            MapScriptable param = new MapScriptable();
            param.put("EXERCISE_ID", config.getExamId());
            param.put("CUSTOM_DATA", config.getCustomData());
            AppFactory.instance().triggerEvent(activity, EVENT_EXERCISE_SUBMIT, param);
        }
        // Without a result address nothing more happens after the optional event.
        if (TextUtils.isEmpty(config.getResultCmp())) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", config.getExamId());
        params.put("session_id", sessionId);
        params.put("custom_data", config.getCustomData());
        // module_type is passed as null when the config has no module type.
        params.put("module_type", config.getMeasureModuleType() == null ? null : config.getMeasureModuleType().getValue());
        params.put("source", config.getSource());
        AppFactory.instance().goPage(activity, CmpUtils.montageCmpParam(config.getResultCmp(), params));
    }
}
