/*
 * Robolectric tests of the choose-opponent page. open() stores the PK detail (5 chances, 2 used),
 * the current user's stats, and the rival's stats with a forbidden flag and a points prediction.
 * It then launches the challenge entry and returns the started activity. One test checks the
 * rendered numbers and where the two buttons lead; the other checks that a forbidden rival gets a
 * dialog instead of the answering page.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.container.PkResponseContainerActivity;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;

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
public class PkChooseOpponentFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    private FragmentActivity open(String rival, boolean forbidden) throws java.io.IOException {
        cloud.store.put("/v1/pks/p1/detail", "{\"pk\":{\"name\":\"安全知识PK\",\"chance\":5},\"user_pk_times\":2}");
        // Keyed by the current user's id so the page finds the user's own stats.
        cloud.store.put("/v1/pks/p1/users/" + UCManagerUtil.getUserId(), "{\"pk_point\":120,\"win_rate\":0.5,\"precision_rate\":0.8,"
                + "\"uc_user_display\":" + PkPages.user(1, "张三", "安全部") + "}");
        // The prediction's win 5, draw 1 and lose -3 feed the rule line the first test expects.
        cloud.store.put("/v1/pks/p1/users/" + rival, "{\"pk_point\":90.5,\"win_rate\":0.25,\"precision_rate\":0.6,\"forbidden\":" + forbidden
                + ",\"uc_user_display\":" + PkPages.user(Long.parseLong(rival), "李四", "质检部")
                + ",\"pk_prediction\":{\"win_pk_point\":5,\"drawn_pk_point\":1,\"lose_pk_point\":-3}}");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkGoPageHelper.goPagePkChallenge(from, "p1", rival);
        return PlayerPages.next(from);
    }

    @Test
    public void showsBothPlayersWithTheRuleStartsTheChallengeAndReMatches() throws Exception {
        final FragmentActivity activity = open("2", false);
        CloudStoreRule.await(() -> texts(activity).contains("李四"));
        // Rates show as percentages (0.5 becomes 50%, 0.25 becomes 25%) and departments appear in
        // brackets. Chances left are 5 minus 2 used, giving 3, and the predicted points fill the
        // rule line.
        assertTrue(texts(activity).containsAll(Arrays.asList("120", "90.5", "50%", "25%", "80%", "60%", "(安全部)", "(质检部)",
                "还可挑战3次；挑战胜+5分，负-3分，平+1分")));

        activity.findViewById(R.id.tv_response).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PkResponseContainerActivity.class.getName(), answer.getComponent().getClassName());
        // The answering page receives the chosen rival's id in its arguments bundle.
        assertEquals("2", answer.getBundleExtra("arguments").getString("rival_id"));

        activity.findViewById(R.id.tv_header_right).performClick();
        // The header's right button re-matches by opening the random-match page.
        assertEquals(PkRandomMatchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRivalWhoCannotBeChallengedShowsTheForbidDialog() throws Exception {
        final FragmentActivity activity = open("3", true);
        CloudStoreRule.await(() -> texts(activity).contains("李四"));
        activity.findViewById(R.id.tv_response).performClick();
        PlayerPages.dialog(activity, PkForbidDialogFragment.class.getSimpleName());
        // With a forbidden rival no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
