/*
 * Builds PK page addresses and starts PK screens. The container Activity is used for confirm and
 * answer pages, and AppFactory for pages owned by other components.
 */
package com.nd.ele.android.exp.pk.common.helper;

import android.content.Context;

import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.container.PkResponseContainerActivity;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentFragment;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * PK 页面之间的跳转
 */
public final class PkGoPageHelper {

    /**
     * Ends with "pk_id=" so that the id can be appended directly. The address points at this
     * component's pk_prepare page.
     */
    public static final String PK_PREPARE = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=";
    public static final String EXAM_RANKING = "cmp://com.nd.hy.e-exam/exam_ranking?ranking_type=2&exam_id=";

    private PkGoPageHelper() {
    }

    /**
     * @return PK 上场前准备页的地址（分享的卡片链接）
     */
    public static String generatePkPrepare(String pkId) {
        // Plain string joining: the id is not URL-encoded, and a null id becomes the text "null".
        return PK_PREPARE + pkId;
    }

    /**
     * 挑战排行榜（考试组件的排行榜页，挑战排行）
     */
    public static void goPageToPkRanking(Context context, String pkId) {
        // The exam component opens the ranking page from the cmp address, with the PK id put in as
        // the exam id.
        AppFactory.instance().goPage(context, EXAM_RANKING + pkId);
    }

    /**
     * 与所选对手对阵的确认页
     */
    public static void goPagePkChallenge(Context context, String pkId, String rivalId) {
        // The fragment's arguments carry the PK id and rival id to the container Activity.
        PkContainerActivity.launch(context, PkChooseOpponentFragment.newInstance(pkId, rivalId));
    }

    /**
     * 作答：没有对手时为刷分，有对手时为挑战他
     */
    public static void goPagePkAnswer(Context context, String pkId, String rivalId, boolean firstAnswer) {
        // The rival id and the first-answer flag are passed on to the response container
        // unchanged.
        PkResponseContainerActivity.launch(context, pkId, rivalId, firstAnswer);
    }

    /**
     * 开始对一个对手的挑战
     */
    public static void goPagePkMatch(Context context, String pkId, String rivalId) {
        // Always passes false for firstAnswer, so a challenge is never treated as a first answer.
        goPagePkAnswer(context, pkId, rivalId, false);
    }
}
