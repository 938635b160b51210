/*
 * Reads and writes a question's answer. Attachments and the "can do" flag live in the answer's
 * serial expand. The result is derived from the response states in the answer JSON. Choice answers
 * are converted between a string of letters and a JSON map keyed by the quiz's response
 * identifier, using the shared Jackson mapper. Unreadable or unwritable JSON gives null or empty
 * values instead of exceptions.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从作答取数据、改作答：作答内容为 QTI 作答 JSON（作答项 id 到 {"state", "value"}），
 * 附件在 attachments，"我会做" 在 isCando
 */
public final class ExpAnswerObtainManager {

    public static final String ATTACHMENTS = "attachments";
    public static final String IS_CANDO = "isCando";

    private ExpAnswerObtainManager() {
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer answer) {
        // A null answer gives null. The stored value must be an ArrayList, or the cast throws.
        return answer == null ? null : (ArrayList<UserAnswerAttachment>) answer.getSerialExpand(ATTACHMENTS);
    }

    public static void updateUserAnswerCando(ProblemContext problemContext, int position, Boolean isCando) {
        // Creates the answer at the position when none exists yet.
        problemContext.getUserAnswerIfNullCreate(position).putSerialExpand(IS_CANDO, isCando);
    }

    /**
     * 按作答 JSON 中各作答项的状态定结果：有 FAILED 为错，全为 PASSED 为对，否则未知
     */
    public static void updateQtiUserAnswerResult(ProblemContext problemContext, Answer answer, Map answerMap, int position) {
        if (answerMap == null || answer == null) {
            return;
        }
        // An empty map is unknown; otherwise the result starts as right and is downgraded. One
        // FAILED makes it wrong and ends the loop, even after an unknown. PASSED and UNANSWERED
        // responses give unknown.
        int result = answerMap.isEmpty() ? Answer.RESULT_UNKNOWN : Answer.RESULT_RIGHT;
        for (Object response : answerMap.values()) {
            // A response that is not a map has no state, so it counts as not passed.
            Object state = response instanceof Map ? ((Map) response).get("state") : null;
            if ("FAILED".equals(state)) {
                result = Answer.RESULT_WRONG;
                break;
            } else if (!"PASSED".equals(state)) {
                result = Answer.RESULT_UNKNOWN;
            }
        }
        answer.setResult(result);
    }

    /**
     * @return 选择题作答所选的选项（如 "AC"），没有作答时为空串
     */
    public static String getChoiceValue(Quiz quiz, Answer answer) {
        Map answerMap = readAnswerMap(answer);
        // A null map or a missing response gives an empty string. A list value ["A","C"] joins to
        // "AC".
        Object response = answerMap == null ? null : answerMap.get(quiz.getSerialExpand(ExpResourceManager.RESPONSE_IDENTIFIER));
        Object value = response instanceof Map ? ((Map) response).get("value") : null;
        return value instanceof List ? TextUtils.join("", (List) value) : "";
    }

    /**
     * 把所选的选项写成作答 JSON；什么都没选时作答为空
     */
    public static void setChoiceValue(Quiz quiz, Answer answer, String choices) {
        if (TextUtils.isEmpty(choices)) {
            answer.setContent(null);
            return;
        }
        Map<String, Object> response = new LinkedHashMap<>();
        // The lookahead splits before every character except the first, so "AC" becomes ["A","C"].
        response.put("value", new ArrayList<>(Arrays.asList(choices.split("(?!^)"))));
        // The map has one entry, keyed by the quiz's response identifier: {id: {"value":
        // ["A","C"]}}.
        Map<String, Object> answerMap = Collections.<String, Object>singletonMap(
                (String) quiz.getSerialExpand(ExpResourceManager.RESPONSE_IDENTIFIER), response);
        try {
            answer.setContent(ObjectMapperUtils.getMapperInstance().writeValueAsString(answerMap));
        } catch (IOException e) {
            // If writing fails the answer content is cleared instead of keeping stale content.
            answer.setContent(null);
        }
    }

    /**
     * Returns null for a null answer, empty content or content that is not a JSON object.
     */
    private static Map readAnswerMap(Answer answer) {
        if (answer == null || TextUtils.isEmpty(answer.getContentStr())) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(answer.getContentStr(), Map.class);
        } catch (IOException e) {
            return null;
        }
    }
}
