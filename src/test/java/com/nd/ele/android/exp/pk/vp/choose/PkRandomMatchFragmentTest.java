/*
 * Opens PkRandomMatchActivity for PK p1 and checks the random-match page. It shows the user's own
 * rank, points and win rate, and lists opponents with their organisation, predicted points and
 * record. The header button fetches a new batch, and tapping an opponent starts the challenge and
 * finishes the page. With no opponents in the store, the load fails and its retry loads them once
 * they are there.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentFragment;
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
public class PkRandomMatchFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * Six PKs with three wins give the "胜率50%" shown, with rank 7 and 90 points in "胜率50% 90积分
     * 7名"; the prediction reads "胜+5 平+1 负-3".
     */
    static String rival(long id, String name) {
        return "{\"uc_user_display\":" + PkPages.user(id, name, "安全部") + ",\"pk_user_vo\":{\"pk_times\":6,\"win_times\":3,"
                + "\"draw_times\":1,\"lose_times\":2},\"pk_prediction\":{\"win_pk_point\":5,\"drawn_pk_point\":1,\"lose_pk_point\":-3},"
                + "\"user_rank\":{\"rank\":7,\"pk_point\":90}}";
    }

    /**
     * The launch starts a new activity, and that activity is the one returned.
     */
    private static FragmentActivity open() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkRandomMatchActivity.launch(from, new PkRandomMatchConfig.Builder().setPkId("p1").build());
        return PlayerPages.next(from);
    }

    @Test
    public void listsOpponentsWithRankAndWinRateChangesTheBatchAndOpensTheChallenge() throws Exception {
        // Keyed by the signed-in user's id; win_rate 0.5 shows as "50%".
        cloud.store.put("/v1/pks/p1/users/" + UCManagerUtil.getUserId(), "{\"user_rank\":{\"rank\":3,\"pk_point\":120},\"win_rate\":0.5}");
        cloud.store.put("/v1/pks/p1/random_users", "[" + rival(2, "李四") + "]");
        final FragmentActivity activity = open();
        CloudStoreRule.await(() -> texts(activity).containsAll(Arrays.asList("李四", "3", "120", "50%", "(安全部)", "胜+5 平+1 负-3",
                "胜率50% 90积分 7名")));

        // The store's batch is replaced before the tap, so the new request reads 王五.
        cloud.store.put("/v1/pks/p1/random_users", "[" + rival(3, "王五") + "]");
        activity.findViewById(R.id.tv_header_right).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("王五"));
        assertFalse(texts(activity).contains("李四"));

        RecyclerView list = activity.findViewById(R.id.rv_list);
        ((ViewGroup) list.getChildAt(0)).performClick();
        Intent challenge = shadowOf(activity).getNextStartedActivity();
        assertEquals(PkContainerActivity.class.getName(), challenge.getComponent().getClassName());
        assertEquals(PkChooseOpponentFragment.class.getName(), challenge.getStringExtra("fragment"));
        assertEquals("3", challenge.getBundleExtra("arguments").getString("rival_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsItsRetry() throws Exception {
        // No random_users answer is in the store yet, so the first load fails and the tip's second
        // child, the retry, becomes visible.
        final FragmentActivity activity = open();
        final ViewGroup tip = activity.findViewById(R.id.view_loading_and_tip);
        CloudStoreRule.await(() -> tip.getChildAt(1).getVisibility() == android.view.View.VISIBLE);
        cloud.store.put("/v1/pks/p1/random_users", "[" + rival(2, "李四") + "]");
        tip.getChildAt(1).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("李四"));
    }
}
