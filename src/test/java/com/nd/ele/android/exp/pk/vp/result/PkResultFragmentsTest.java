/*
 * Robolectric tests of the two PK result pages, each hosted by PkContainerActivity through open().
 * answer() builds a PK answer from a score and a cost time in seconds, used for the current, best
 * and rival answers alike. The answer-result test compares a first answer with a brushing one and
 * follows the share button to the share component's event. The challenge-result test reads one
 * record from each side of a match to check loss and win.
 */
package com.nd.ele.android.exp.pk.vp.result;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultConfig;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultFragment;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultFragment;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PkResultFragmentsTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * fix_cost_time is in seconds: 45 shows as 45秒, 70 as 1分10秒 and 130 as 2分10秒.
     */
    private static String answer(int score, int costTime) {
        return "{\"user_id\":1,\"user_exam_session\":{\"score\":" + score + ",\"fix_cost_time\":" + costTime + "}}";
    }

    private static FragmentActivity open(Fragment result) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkContainerActivity.launch(from, result);
        return PlayerPages.next(from);
    }

    private static PkAnswerResultFragment answerResult(boolean first) {
        return PkAnswerResultFragment.newInstance(new PkAnswerResultConfig.Builder()
                .setPkId("p1").setName("安全知识PK").setSessionId("s1").setFirstAnswer(first).build());
    }

    @Test
    public void answerResultShowsScoreAndTimeAndSharesThroughTheShareComponent() throws Exception {
        // Current answer 90 in 45 s and best 80 in 130 s, with 10 PK points earned.
        cloud.store.put("/v1/pks/p1/answers/s1/result", "{\"status\":2,\"pk_point\":10,\"pk_answer\":" + answer(90, 45)
                + ",\"best_history_pk_answer\":" + answer(80, 130) + "}");
        // The module settings turn share on. The challenge test stores none, and its share button
        // stays hidden.
        cloud.store.put("/v1/module_settings", "{\"type_status\":{\"share\":true}}");
        cloud.store.put("/v1/pks/p1/share_link", "{\"web_link\":\"http://pk.example/p1\"}");
        // The recorder collects the events sent to the share component under the menu-share event
        // name.
        HeldComponents.Recorder share = HeldComponents.hold("com.nd.sdp.component.elearning-share", null,
                "event_ele_social_share_on_menu");

        final FragmentActivity first = open(answerResult(true));
        CloudStoreRule.await(() -> texts(first).contains("45秒"));
        // The first answer shows its own score and the points earned.
        assertTrue(texts(first).containsAll(Arrays.asList("安全知识PK", "10", "90")));

        final FragmentActivity brush = open(answerResult(false));
        // A brushing answer also shows the best history, 130 s as 2分10秒, and marks the current 90
        // as beating the best 80.
        CloudStoreRule.await(() -> texts(brush).contains("2分10秒"));
        assertTrue(texts(brush).containsAll(Arrays.asList("80", "90", "45秒")));
        assertEquals(View.VISIBLE, brush.findViewById(R.id.iv_current_score_win).getVisibility());
        final View shareBtn = brush.findViewById(R.id.tv_header_right);
        CloudStoreRule.await(() -> shareBtn.getVisibility() == View.VISIBLE);
        shareBtn.performClick();
        CloudStoreRule.await(() -> !share.events.isEmpty());
        // The share event points back to the PK's prepare page by component URL and to the web
        // link from share_link.
        assertEquals(PkPages.PREPARE + "p1", share.events.get(0).get("shareJumpCmpURL"));
        assertEquals("http://pk.example/p1", share.events.get(0).get("shareJumpWebURL"));
    }

    @Test
    public void challengeResultShowsWinLossOrDrawFromTheUsersSide() throws Exception {
        String me = PkPages.user(Long.parseLong(UCManagerUtil.getUserId()), "我", "安全部");
        String rival = PkPages.user(99, "李四", "质检部");
        // The user challenged and scored 60 in 70 s against the defender's 80 in 50 s, getting -3
        // points: a loss.
        cloud.store.put("/v1/pk_records/r1", "{\"id\":\"r1\",\"pk_id\":\"p1\",\"name\":\"安全知识PK\",\"status\":3,\"challenger\":" + me
                + ",\"defender\":" + rival + ",\"challenger_pk_answer\":" + answer(60, 70) + ",\"defender_pk_answer\":" + answer(80, 50)
                + ",\"challenger_pk_point\":-3}");
        final FragmentActivity lost = open(PkChallengeResultFragment.newInstance("r1", null));
        CloudStoreRule.await(() -> texts(lost).contains("1分10秒"));
        assertTrue(texts(lost).containsAll(Arrays.asList("李四", "60", "80", "50秒", "-3")));
        // The result image's drawable level tells the outcome: 3 for this loss, 2 for the win
        // below.
        assertEquals(3, ((ImageView) lost.findViewById(R.id.iv_result)).getDrawable().getLevel());
        assertEquals(View.VISIBLE, lost.findViewById(R.id.iv_result_challenger_win).getVisibility());
        // without the module settings there is no share
        assertEquals(View.GONE, lost.findViewById(R.id.tv_header_right).getVisibility());

        // the user defended and the challenger lost: the user won
        cloud.store.put("/v1/pk_records/r2", "{\"id\":\"r2\",\"pk_id\":\"p1\",\"status\":3,\"challenger\":" + rival + ",\"defender\":" + me
                + ",\"challenger_pk_answer\":" + answer(60, 70) + ",\"defender_pk_answer\":" + answer(80, 50) + ",\"defender_pk_point\":5}");
        final FragmentActivity won = open(PkChallengeResultFragment.newInstance("r2", null));
        // The user's defender_pk_point 5 is shown with a plus sign.
        CloudStoreRule.await(() -> texts(won).contains("+5"));
        assertEquals(2, ((ImageView) won.findViewById(R.id.iv_result)).getDrawable().getLevel());
        assertEquals(View.VISIBLE, won.findViewById(R.id.iv_result_my_win).getVisibility());
    }
}
