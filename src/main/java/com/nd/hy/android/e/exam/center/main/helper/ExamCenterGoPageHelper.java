/*
 * Builds cmp page addresses for the exam center and two other components, then opens them through
 * AppFactory. Each method fills a LinkedHashMap so the query parameters keep their insertion
 * order. It then hands the base address and map to CmpUtils.montageCmpParam, which URL-encodes the
 * values and drops null entries. Methods named get… only return the address string, while
 * to…/goPageTo… methods also navigate immediately through goPage.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 测评中心的页面地址与跳转
 */
public final class ExamCenterGoPageHelper {

    /**
     * Base addresses. Page names such as exam_prepare are appended directly after the trailing
     * slash of the first two.
     */
    public static final String EXAM_CENTER_CMP = "cmp://com.nd.elearning.exam-center/";
    public static final String EXAM_PLAYER_CMP = "cmp://com.nd.sdp.component.elearning-exam-player/";
    public static final String PBL_SINGLE_RANKING_CMP = "cmp://com.nd.sdp.component.elearning-pbl-ranking/single_ranking";

    private ExamCenterGoPageHelper() {
    }

    /**
     * Every navigation in this class funnels through here to AppFactory's page router.
     */
    public static void goPage(Context context, String cmp) {
        AppFactory.instance().goPage(context, cmp);
    }

    public static String getExamPreparePage(String examId, String customData) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("custom_data", customData);
        return CmpUtils.montageCmpParam(EXAM_CENTER_CMP + "exam_prepare", params);
    }

    /**
     * 列表项点击进入的准备页：按考试类型分为考试、练习、竞赛
     */
    public static String getExamClickCmp(ExamList.Exam exam) {
        // The numeric type and subType decide the page. For example, type 1 leads to
        // exercise_prepare with the id sent as exercise_id, not exam_id.
        MeasureModuleType type = MeasureModuleType.transferModuleType(exam.getType(), exam.getSubType());
        Map<String, String> params = new LinkedHashMap<>();
        switch (type) {
            case EXERCISE:
                params.put("exercise_id", exam.getExamId());
                return CmpUtils.montageCmpParam(EXAM_CENTER_CMP + "exercise_prepare", params);
            case COMPETITION:
                params.put("exam_id", exam.getExamId());
                return CmpUtils.montageCmpParam(EXAM_CENTER_CMP + "competition_prepare", params);
            // Covers both EXAM and EXAM_CUSTOM. Both land on the exam prepare page with no
            // custom_data parameter, because null is passed.
            default:
                return getExamPreparePage(exam.getExamId(), null);
        }
    }

    public static void toExamPrepare(Context context, String examId, String customData) {
        goPage(context, getExamPreparePage(examId, customData));
    }

    /**
     * receiverProgress is passed as a string, so the caller decides its textual form. Any argument
     * that is null is left out of the address.
     */
    public static void toExercisePrepare(Context context, String exerciseId, String customData, String receiverProgress, String source) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("exercise_id", exerciseId);
        params.put("custom_data", customData);
        params.put("receiver_progress", receiverProgress);
        params.put("source", source);
        goPage(context, CmpUtils.montageCmpParam(EXAM_CENTER_CMP + "exercise_prepare", params));
    }

    /**
     * Targets the exam player component rather than the exam center.
     */
    public static void goPageToBarrierPrepare(Context context, String barrierId, String customData) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("barrier_id", barrierId);
        params.put("custom_data", customData);
        goPage(context, CmpUtils.montageCmpParam(EXAM_PLAYER_CMP + "barrier_prepare", params));
    }

    /**
     * The ranking address already ends with its page name, so parameters are appended directly to
     * it.
     */
    public static void goPageToPblSingleRanking(Context context, String projectId, String rewardTemplateId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("project_id", projectId);
        params.put("reward_template_id", rewardTemplateId);
        goPage(context, CmpUtils.montageCmpParam(PBL_SINGLE_RANKING_CMP, params));
    }

    /**
     * Opens the player's history page. Any of the eight parameters may be null, and each null one
     * is simply omitted from the query.
     */
    public static void goPageToHistory(Context context, String examId, String customData, String responseType, String resultCmp,
                                       String noteBizCmp, String noteBizParam, String noteBizOtherData, String source) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("custom_data", customData);
        params.put("response_type", responseType);
        params.put("result_cmp", resultCmp);
        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", noteBizParam);
        params.put("note_biz_other_data", noteBizOtherData);
        params.put("source", source);
        goPage(context, CmpUtils.montageCmpParam(EXAM_PLAYER_CMP + "history", params));
    }

    /**
     * 进入作答：交给作答播放器组件
     */
    public static void goPageToResponse(Context context, String examId, String customData, int paperLocation, String moduleType,
                                        String responseType, String resultCmp, String noteBizCmp, String noteBizParam,
                                        String noteBizOtherData, String source) {
        // Parameter order here fixes their order in the resulting query string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("custom_data", customData);
        // paperLocation is an int, so this parameter is never null and always appears, for example
        // "paper_location=0".
        params.put("paper_location", String.valueOf(paperLocation));
        params.put("module_type", moduleType);
        params.put("response_type", responseType);
        params.put("result_cmp", resultCmp);
        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", noteBizParam);
        params.put("note_biz_other_data", noteBizOtherData);
        params.put("source", source);
        goPage(context, CmpUtils.montageCmpParam(EXAM_PLAYER_CMP + "response", params));
    }
}
