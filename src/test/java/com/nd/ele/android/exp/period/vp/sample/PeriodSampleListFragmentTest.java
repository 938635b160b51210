/*
 * Opens the periodic exam list through its page address and checks loading, pull-to-refresh,
 * loading more at the end, and what a tapped row hands to AppFactory. The store's answers are
 * changed between steps, so each request reads the body set just before it.
 */
package com.nd.ele.android.exp.period.vp.sample;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PeriodSampleListFragmentTest {

    private static final String EXAMS = "/v1/periodic_exams";
    /**
     * The second page's request: offset 20, limit 20, with spaces in the filter and order written
     * as %20; the key must match exactly.
     */
    private static final String NEXT = EXAMS + "?filter=enable%20eq%20true&offset=20&limit=20&order=update_time%20desc";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private static String page(int total, String... items) {
        return "{\"total\":" + total + ",\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * context_id is left out when null; for example exam("p2", "联动考试", "online_exam:e9") links the
     * row to online exam e9.
     */
    private static String exam(String id, String name, String contextId) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"enable\":true,\"end_time\":\"2030-01-02T03:04:00.000+0800\""
                + (contextId == null ? "" : ",\"context_id\":\"" + contextId + "\"") + "}";
    }

    @Test
    public void listsRefreshesLoadsMoreAndHandsATappedItemsAddressToAppFactory() throws Exception {
        String[] first = new String[20];
        first[0] = exam("p1", "续学考试一", null);
        first[1] = exam("p2", "联动考试", "online_exam:e9");
        for (int i = 2; i < 20; i++) {
            first[i] = exam("p" + (i + 1), "续学考试" + (i + 1), null);
        }
        // The first load holds two exams while total says 21.
        cloud.store.put(EXAMS, page(21, Arrays.copyOf(first, 2)));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-exam-player/sample");
        final FragmentActivity activity = PlayerPages.next(from);
        CloudStoreRule.await(() -> texts(activity).contains("联动考试"));
        // The end time is 03:04 at +0800; shown in the test zone it may fall on the 1st or the
        // 2nd, and "2030-01-0" matches either.
        assertTrue(texts(activity).toString().contains("Period 截止：2030-01-0"));
        assertTrue(texts(activity).toString().contains("Online 截止："));

        cloud.store.put(EXAMS, page(21, first));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_container);
        // The refresh listener is read from the layout's private mListener field and called as a
        // swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        final RecyclerView list = activity.findViewById(R.id.rv_exam);
        // Twenty exams give 21 rows: the adapter counts one row beyond the items, and after p21
        // arrives it counts 22.
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 21);

        cloud.store.put(NEXT, page(21, exam("p21", "续学考试二十一", "offline_exam:f7")));
        // Scrolling far down reaches the end of the list, which asks for the NEXT page.
        list.scrollBy(0, 100000);
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 22);

        // Records the page addresses AppFactory is given for the exam-player component in
        // player.pages.
        HeldComponents.Recorder player = HeldComponents.hold("com.nd.sdp.component.elearning-exam-player", null);
        list.scrollToPosition(0);
        CloudStoreRule.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // p1 has no context and goes to exam_prepare with its own id; p2's "online_exam:e9" goes
        // to online_exam with e9.
        assertEquals(Arrays.asList(
                "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=p1",
                "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=e9"), player.pages);
    }
}
