/*
 * Wrappers that each send one fixed analytics event name through ExamCenterAnalyticsUtil. The only
 * payload is the id passed first: the user paper answer id for the answer card, and the PK id for
 * every other event.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.hy.android.e.exam.center.main.utils.ExamCenterAnalyticsUtil;

import java.util.List;

/**
 * 作答播放器的统计埋点（经测评中心的埋点发送，以考试或 PK 的 id 记）
 */
public final class ExamPlayerAnalyticsUtil {

    /**
     * Not instantiable; all members are static.
     */
    private ExamPlayerAnalyticsUtil() {
    }

    public static void viewScantronView(String userPaperAnswerId) {
        // The only event here keyed by a user paper answer id instead of a PK id.
        ExamCenterAnalyticsUtil.send("ele2_exp_view_scantron", userPaperAnswerId);
    }

    public static void choiceopponentClick(String pkId) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_choice_opponent", pkId);
    }

    public static void challengeClick(String pkId) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_challenge", pkId);
    }

    public static void brushClick(String pkId, float score, long costTime) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_brush", pkId);
    }

    public static void pkViewHistorical(String pkId) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_view_historical", pkId);
    }

    public static void viewRuleClick(String pkId) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_view_rule", pkId);
    }

    public static void pkHistoricalDetail(String pkId, int status, String rivalId, String updateTime) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_historical_detail", pkId);
    }

    public static void nextSubjectClick(String pkId, float score, long costSecond) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_next_subject", pkId);
    }

    public static void changeClick(String pkId, double mineWinRate, int mineRank, List<Long> opponentIds,
                                   List<Double> opponentWinRates, List<Integer> winPkPoints,
                                   List<Integer> drawnPkPoints, List<Integer> losePkPoints) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_change", pkId);
    }

    public static void startPkClick(String pkId, double mineWinRate, int mineRank, long opponentId, double opponentWinRate,
                                    int winPkPoint, int drawnPkPoint, int losePkPoint) {
        ExamCenterAnalyticsUtil.send("ele2_exp_pk_start", pkId);
    }
}
