/*
 * Turns the user's answer at a player position into an answer record and submits it, and merges
 * stored per-sub answer JSON back into one JSON object. Submission reads the question id list and
 * the answer-paper id from ExpCacheManager, so ExpCacheManager must be initialised for the current
 * paper first. The position is mapped to a quiz index by the problem context, and then to a
 * question id by ExpPaperManager.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 提交作答：一题的作答转为作答记录（id 为题目 id）保存到答卷；作答记录还原为作答 JSON
 */
public final class ExpAnswerSubmitManager {

    private ExpAnswerSubmitManager() {
    }

    /**
     * The record carries the question id in both its first and third arguments, and exactly one
     * Sub holding the answer content and its attachments.
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(ProblemContext problemContext, ExpCoreConfig config,
                                                                    int position) {
        final Answer answer = problemContext.getUserAnswerIfNullCreate(position);
        // If the quiz index falls outside the cached id list, questionId is null and is passed on
        // as is.
        String questionId = ExpPaperManager.findQuizIdByIndex(problemContext.getQuizIndexByPosition(position));
        String userPaperAnswerId = ExpCacheManager.getInstance().getUserPaperAnswerId();
        List<UserAnswerAttachment> attachments = ExpAnswerObtainManager.getUserAnswerAttachmentList(answer);
        UserAnswerInfo.Sub sub = new UserAnswerInfo.Sub(answer.getContentStr(),
                attachments == null ? new ArrayList<UserAnswerAttachment>() : attachments);
        UserAnswerInfo info = new UserAnswerInfo(questionId, userPaperAnswerId, questionId, answer.getCostSecond(),
                Collections.singletonList(sub));
        return ExpDataLayerHelper.INSTANCE.getAnswerService().submitAnswer(userPaperAnswerId, questionId, info)
                .doOnNext(new Action1<UserAnswerInfo>() {
                    @Override
                    public void call(UserAnswerInfo userAnswerInfo) {
                        // The changed flag is cleared only after the service emits a result; on
                        // error nothing runs here and the flag stays set.
                        answer.setChanged(false);
                    }
                });
    }

    /**
     * 各子题的作答 JSON 合为一份
     */
    @SuppressWarnings("unchecked")
    public static String restoreUserAnswerJson(List<UserAnswerInfo.Sub> subs) {
        // LinkedHashMap keeps keys in first-seen order, while later subs overwrite values for the
        // same key, e.g. {"A":1} then {"A":2,"B":3} merges to {"A":2,"B":3}.
        Map<String, Object> answerMap = new LinkedHashMap<>();
        for (UserAnswerInfo.Sub sub : subs) {
            if (sub == null || sub.getAnswer() == null) {
                continue;
            }
            try {
                // Each non-null answer is parsed as a JSON object; text that fails to parse throws
                // IOException and that sub is skipped.
                answerMap.putAll(ObjectMapperUtils.getMapperInstance().readValue(sub.getAnswer(), Map.class));
            } catch (IOException e) {
                // 不是作答 JSON 的子题略过
            }
        }
        try {
            // Gives null rather than "{}" when nothing was merged, which includes an empty list.
            return answerMap.isEmpty() ? null : ObjectMapperUtils.getMapperInstance().writeValueAsString(answerMap);
        } catch (IOException e) {
            return null;
        }
    }
}
