/*
 * Robolectric tests of the PK records list. Records come from pages stored under the RECORDS
 * pattern, built by record() and page(), and the user's totals come from the user's stats reply.
 * The main test walks through an initial short page, a failed load-more, a pull-to-refresh with a
 * full page, a second page reached by scrolling, and a tap that opens a challenge result. The
 * other test checks the empty state.
 */
package com.nd.ele.android.exp.pk.vp.records;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultFragment;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PkRecordsFragmentTest {

    /**
     * Pages advance by offset in steps of 20, so the second page is offset 20.
     */
    private static final String RECORDS = "/v1/pks/p1/records?offset=%d&limit=20";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /** A record of the user (the challenger, or the defender when meDefending) against the named rival. */
    static String record(String id, String rival, boolean meDefending, int status) {
        // The current user's id makes this side the user, while the rival here is user 99.
        String me = PkPages.user(Long.parseLong(UCManagerUtil.getUserId()), "我", "安全部");
        String other = PkPages.user(99, rival, "质检部");
        return "{\"id\":\"" + id + "\",\"pk_id\":\"p1\",\"name\":\"安全知识PK\",\"status\":" + status + ",\"challenger\":"
                + (meDefending ? other : me) + ",\"defender\":" + (meDefending ? me : other) + ",\"update_time\":\"" + PkPages.iso(0) + "\"}";
    }

    /**
     * total is set apart from items, so a page can claim more records than it carries.
     */
    private static String page(int total, List<String> items) {
        return "{\"total\":" + total + ",\"items\":[" + String.join(",", items) + "]}";
    }

    private static FragmentActivity open() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkRecordsActivity.launch(from, "p1");
        return PlayerPages.next(from);
    }

    @Test
    public void listsTheRecordsWithWinsRefreshesLoadsMoreAndOpensAResult() throws Exception {
        cloud.store.put("/v1/pks/p1/users/" + UCManagerUtil.getUserId(),
                "{\"win_times\":3,\"lose_times\":1,\"draw_times\":1,\"win_rate\":0.6,\"precision_rate\":0.75}");
        cloud.store.put(String.format(RECORDS, 0), page(2, Arrays.asList(record("r1", "李四", false, 2))));
        final FragmentActivity activity = open();
        // Status 2 with the user as challenger reads "胜" (win). win_rate 0.6 and precision_rate
        // 0.75 appear as 60% and 75%.
        CloudStoreRule.await(() -> texts(activity).containsAll(Arrays.asList("李四", "胜", "胜3场", "负1场", "平1场", "胜率60%", "正确率75%")));
        // one record fills less than the screen, so the list loads more at once; the store holds no such page
        CloudStoreRule.await(() -> texts(activity).contains("加载失败，点击重试"));

        List<String> first = new ArrayList<>();
        first.add(record("r2", "王五", true, 2));
        // r2 plus r3 to r21 make 20 items, a full page out of 21, so one record is left for offset
        // 20.
        for (int i = 3; i <= 21; i++) {
            first.add(record("r" + i, "对手" + i, false, 4));
        }
        cloud.store.put(String.format(RECORDS, 0), page(21, first));
        WqPages.refresh(activity.findViewById(R.id.srl_records));
        CloudStoreRule.await(() -> texts(activity).contains("王五"));
        // r2 has the same status 2 as r1, but the user defends, so it reads "负" (loss).
        assertTrue(texts(activity).contains("负"));

        cloud.store.put(String.format(RECORDS, 20), page(21, Arrays.asList(record("r22", "赵六", false, 3))));
        final RecyclerView list = activity.findViewById(R.id.rv_records);
        CloudStoreRule.await(() -> {
            // Scrolling inside the wait repeats until the load-more has fetched and shown the
            // second page.
            list.scrollBy(0, 100000);
            return texts(activity).contains("赵六");
        });

        list.scrollToPosition(0);
        // After jumping to the top, the first row may not be laid out until a later pass.
        CloudStoreRule.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PkChallengeResultFragment.class.getName(), result.getStringExtra("fragment"));
        assertEquals("r2", result.getBundleExtra("arguments").getString("pk_record_id"));
    }

    @Test
    public void showsTheEmptyStateWithoutRecords() throws Exception {
        cloud.store.put(String.format(RECORDS, 0), page(0, new ArrayList<String>()));
        final FragmentActivity activity = open();
        CloudStoreRule.await(() -> texts(activity).contains("暂无数据"));
    }
}
