/*
 * Robolectric tests of the PK prepare page. Each test stores a detail reply built by detail() and
 * opens the page through PkPages.openPrepare. The first test follows an ongoing PK from the
 * chances left to the links for rule, records and ranking, then refreshes with every chance used.
 * The second covers a PK that has not started and one that has ended.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PkPrepareFragmentTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * A null session leaves out the user_exam_session key. The rule is inserted raw into a JSON
     * string, so it must not contain quotes.
     */
    private static String detail(String start, String end, int chance, int times, String session, String rule) {
        return "{\"pk\":{\"name\":\"安全知识PK\",\"start_time\":\"" + start + "\",\"end_time\":\"" + end + "\",\"chance\":" + chance + "},"
                + "\"user_pk_times\":" + times + (session == null ? "" : ",\"user_exam_session\":" + session)
                + ",\"rule_description\":\"" + rule + "\"}";
    }

    @Test
    public void showsTimesScoreAndChancesLeftAndOpensRuleRecordsAndRanking() throws Exception {
        String session = "{\"score\":80,\"fix_cost_time\":125}";
        // Started a day ago and ending three days and an hour ahead. Five chances with 3 used give
        // the "剩2次" (2 left) label, and fix_cost_time 125 seconds shows as 2分5秒.
        cloud.store.put("/v1/pks/p1/detail", detail(PkPages.iso(-DAY), PkPages.iso(3 * DAY + 3600000), 5, 3, session, "<p>每天五次</p>"));
        final FragmentActivity activity = PkPages.openPrepare("p1");
        CloudStoreRule.await(() -> texts(activity).contains("挑战（剩2次）"));
        assertTrue(texts(activity).toString(), texts(activity).containsAll(java.util.Arrays.asList("安全知识PK", "80", "2分5秒", "3", "天", "刷分", "选对手")));

        activity.findViewById(R.id.tv_pk_rule).performClick();
        // peek leaves the intent queued, so PlayerPages.next can then start the rule page from it.
        Intent rule = shadowOf(activity).peekNextStartedActivity();
        assertEquals(PkRuleActivity.class.getName(), rule.getComponent().getClassName());
        FragmentActivity ruleActivity = PlayerPages.next(activity);
        assertTrue(texts(ruleActivity).toString().contains("每天五次"));

        activity.findViewById(R.id.tv_pk_records).performClick();
        assertEquals(PkRecordsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_choose).performClick();
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking opens with ranking_type "2" and the PK id as exam_id.
        assertEquals("2", ranking.getStringExtra("ranking_type"));
        assertEquals("p1", ranking.getStringExtra("exam_id"));

        // every chance used: the challenge row gives way to the single answer button
        cloud.store.put("/v1/pks/p1/detail", detail(PkPages.iso(-DAY), PkPages.iso(3 * DAY), 5, 5, session, ""));
        // WqPages.refresh calls the layout's refresh listener directly, so the page reloads the
        // detail just stored.
        WqPages.refresh(activity.findViewById(R.id.srl_prepare));
        CloudStoreRule.await(() -> activity.findViewById(R.id.ll_response_and_change).getVisibility() == View.GONE);
        assertTrue(texts(activity).contains("开始答题"));
    }

    @Test
    public void waitingCountsDownToTheStartAndAFinishedPkShowsItsTip() throws Exception {
        // Starts 1,790,000 ms (29 min 50 s) ahead with an empty end time and chance -1. The end
        // therefore reads "不限" (unlimited), and the countdown begins at 00 : 29.
        cloud.store.put("/v1/pks/p2/detail", detail(PkPages.iso(1790000), "", -1, 0, null, ""));
        final FragmentActivity waiting = PkPages.openPrepare("p2");
        CloudStoreRule.await(() -> texts(waiting).contains("未开始"));
        // Before the start the answer button is disabled.
        assertFalse(waiting.findViewById(R.id.tv_first_response).isEnabled());
        assertTrue(texts(waiting).toString().contains("至 不限"));
        CloudStoreRule.await(() -> texts(waiting).toString().contains("00 : 29 : "));

        // Ended a day ago, so the answer row is hidden and the ended tip is shown.
        cloud.store.put("/v1/pks/p3/detail", detail(PkPages.iso(-2 * DAY), PkPages.iso(-DAY), 5, 1, "{\"score\":60}", ""));
        final FragmentActivity finished = PkPages.openPrepare("p3");
        CloudStoreRule.await(() -> texts(finished).contains("PK已结束，可查看排行与记录"));
        assertEquals(View.GONE, finished.findViewById(R.id.rl_response).getVisibility());

        // an empty rule leaves the rule page blank
        finished.findViewById(R.id.tv_pk_rule).performClick();
        FragmentActivity rule = PlayerPages.next(finished);
        assertEquals("", ((android.widget.TextView) rule.findViewById(R.id.rtv_description)).getText().toString());
    }
}
