/*
 * Reports business events for answer replies, likes and question follows through BuryPointUtil.
 * Each event has count "1" and carries the question id, plus the reply id where one is given, as
 * attributes.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答的业务统计（云图）：回复、点赞、关注
 */
public final class CloudAtlasUtil {

    private CloudAtlasUtil() {
    }

    public static void eventQuestionAnswerReply(Context context, String questionId, String replyId) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("question_id", questionId);
        attrs.put("reply_id", replyId);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_reply", "1", attrs);
    }

    /**
     * One method covers both directions: true sends question_answer_like and false sends
     * question_answer_unlike, with the same attributes.
     */
    public static void eventLike(Context context, String questionId, String replyId, boolean like) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("question_id", questionId);
        attrs.put("reply_id", replyId);
        BuryPointUtil.dataFusionWithCusttomAttr(context, like ? "question_answer_like" : "question_answer_unlike", "1", attrs);
    }

    public static void eventFollowQuestion(Context context, String questionId) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("question_id", questionId);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_follow", "1", attrs);
    }
}
