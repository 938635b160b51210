/*
 * Records click statistics for the question detail page and for question deletion. Each public
 * method names one event id and passes its attributes as key, value pairs to send. send packs them
 * into a map and reports the event with count "1" using the application context, so callers need
 * no Context of their own.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题详情页的点击统计（云图）：事件 id 与来源等属性
 */
public final class CloudAtlasManager {

    private CloudAtlasManager() {
    }

    /**
     * Attributes are read two at a time, key then value. For example, send("e", "from", "list",
     * "like_from", "icon") yields {from=list, like_from=icon}, while an odd trailing key has no
     * partner and is skipped. With no attributes, an empty map rather than null is passed on.
     */
    private static void send(String eventId, String... attrs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < attrs.length; i += 2) {
            map.put(attrs[i], attrs[i + 1]);
        }
        BuryPointUtil.dataFusionWithCusttomAttr(AppContextUtil.getContext(), eventId, "1", map);
    }

    /**
     * A null from is kept in the map as a null value, since HashMap accepts null values.
     */
    public static void queDetailsTryAnswerClick(String from) {
        send("que_details_try_answer_click", "from", from);
    }

    public static void queDetailsReturnClick() {
        send("que_details_return_click");
    }

    public static void queDetailsTryViewPictureClick() {
        send("que_details_try_view_picture_click");
    }

    public static void queDetailsOpeMyAnswerLongpress() {
        send("que_details_ope_my_answer_longpress");
    }

    public static void queDetailsAcceptAnswerClick(String from) {
        send("que_details_accept_answer_click", "from", from);
    }

    public static void queDetailsCancelAcceptAnswerClick(String from) {
        send("que_details_cancel_accept_answer_click", "from", from);
    }

    public static void queDetailsViewAnsReplyClick() {
        send("que_details_view_ans_reply_click");
    }

    public static void queDetailsLikeAnswerClick(String from, String likeFrom) {
        send("que_details_like_answer_click", "from", from, "like_from", likeFrom);
    }

    public static void queDetailsCancelLikeAnswerClick(String from) {
        send("que_details_cancel_like_answer_click", "from", from);
    }

    public static void queDetailsTryDeleteClick(String from) {
        send("que_details_try_delete_click", "from", from);
    }

    public static void deleteQueCancelClick() {
        send("delete_que_cancel_click");
    }

    public static void deleteQueConfirmClick() {
        send("delete_que_confirm_click");
    }

    public static void followQuestionClick(String from, String followFrom) {
        send("follow_question_click", "from", from, "follow_from", followFrom);
    }

    public static void cancelFollowQuestionClick(String from, String followFrom) {
        send("cancel_follow_question_click", "from", from, "follow_from", followFrom);
    }
}
