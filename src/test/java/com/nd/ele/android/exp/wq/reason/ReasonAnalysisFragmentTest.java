/*
 * Robolectric test of the reason-analysis screen that opens from the wrong-question set's chart
 * button. It draws the reason pie from the stats endpoint, then reopens with empty stats to reach
 * the empty state.
 */
package com.nd.ele.android.exp.wq.reason;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.exp.wq.widget.PieChartView;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReasonAnalysisFragmentTest {

    /**
     * Stats endpoint that is rewritten between the two openings of the screen.
     */
    private static final String REASON_STATS = "/v1/wrong_questions/stats/wrong_reason";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    @Test
    public void theChartOfTheSetDrawsTheReasonsPieOrItsEmptyState() throws Exception {
        WqPages.seed(cloud.store);
        // Counts 3, 1 and 0 total 4, so the top reason covers 3/4 = 75%. The zero-count entry
        // leaves no slice, which is why the pie holds 2 entries.
        cloud.store.put(REASON_STATS, "[{\"tag_name\":\"粗心\",\"count\":3},{\"tag_name\":\"概念不清\",\"count\":1},{\"tag_name\":\"其他\",\"count\":0}]");
        final FragmentActivity list = WqPages.openSet();
        CloudStoreRule.await(() -> texts(list).contains("错题1"));

        list.findViewById(R.id.btn_header_chart).performClick();
        final FragmentActivity reason = PlayerPages.next(list);
        CloudStoreRule.await(() -> texts(reason).contains("粗心"));
        assertTrue(texts(reason).contains("75% 的错题错在："));
        PieChartView pie = reason.findViewById(R.id.pcv_reason);
        assertEquals(2, pie.getPieDataList().size());
        assertEquals("错题本", pie.getCenterTitle());

        // An empty list yields the empty state; clicking the same list again starts a fresh reason
        // activity.
        cloud.store.put(REASON_STATS, "[]");
        list.findViewById(R.id.btn_header_chart).performClick();
        final FragmentActivity empty = PlayerPages.next(list);
        CloudStoreRule.await(() -> texts(empty).contains("暂无数据"));
    }
}
