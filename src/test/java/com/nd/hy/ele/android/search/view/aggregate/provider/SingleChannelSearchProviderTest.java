/*
 * Tests SingleChannelSearchProvider as the aggregation search widget uses it. search sets the
 * channel on the AggregationSearchHelper singleton, builds a condition and blocks on the first
 * emission of the provider's observable. The first test serves one result page from the cloud
 * store and turns each item into a row through the provider's view-type, create and bind calls. It
 * then checks each row's texts by resource type and clicks rows to see which page opens. The
 * second test shows that an empty or absent result gives null rather than an empty list.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SingleChannelSearchProviderTest {

    /**
     * This is the find path for channel ch1, the same id that search sets on the helper.
     */
    private static final String FIND = "/v1/channels/ch1/resources/actions/find";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /** As the aggregation search widget asks: the keyword and the range of results it wants. */
    private static List<ChannelResourceItem> search(final String keyword, final int offset, final int count) {
        // The channel id set here is what puts ch1 into the request path that FIND serves, so it
        // must be set before the observable is built.
        AggregationSearchHelper.getInstance().setChannelId("ch1");
        return new SingleChannelSearchProvider().getSearchObservable(new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return offset;
            }

            @Override
            public int getCount() {
                return count;
            }
        }).toBlocking().first();
    }

    @Test
    public void searchesTheChannelGivesEachKindItsRowAndATapOpensItsPage() throws Exception {
        // Offset 10 with count 10 is requested as page_no=1 and page_size=10, so pages are
        // zero-based with page = 10 / 10 = 1. The reply wraps the page in an array whose first
        // element's item holds total and items.
        cloud.store.put(FIND + "?resource_name=java&page_no=1&page_size=10", "[{\"item\":{\"total\":16,\"items\":["
                + "{\"resource_id\":\"c1\",\"type\":\"business_course\",\"title\":\"Java 入门\",\"description\":\"基础\",\"user_count\":120,\"extra\":{\"period\":2.0}},"
                + "{\"resource_id\":\"t1\",\"type\":\"auxo-train\",\"title\":\"Java 训练营\",\"user_count\":30,\"extra\":{\"option_course_count\":3,\"require_course_count\":5}},"
                + "{\"resource_id\":\"e1\",\"type\":\"standard_exam\",\"title\":\"Java 考试\",\"user_count\":50,\"time_status\":2,\"end_time\":\"2030-01-01T10:00:00\"},"
                + "{\"resource_id\":\"z1\",\"type\":\"e-certificate\",\"title\":\"Java 证书\",\"user_count\":7},"
                + "{\"resource_id\":\"l1\",\"type\":\"lecturer\",\"title\":\"王老师\",\"extra\":{\"unit_count\":4}},"
                + "{\"resource_id\":\"n1\",\"type\":\"news\",\"title\":\"资讯\"}]}}]");
        List<ChannelResourceItem> items = search("java", 10, 10);
        assertEquals(6, items.size());

        SingleChannelSearchProvider provider = new SingleChannelSearchProvider();
        RecyclerView parent = new RecyclerView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        List<View> rows = new ArrayList<>();
        for (ChannelResourceItem item : items) {
            // Each row is made the way an adapter would make it: view type from the item first,
            // then holder, then bind, so even a type the provider does not support still gets a
            // row.
            RecyclerView.ViewHolder holder = provider.onCreateViewHolder(parent, provider.getItemViewType(item));
            provider.onBindViewHolder(holder, item);
            rows.add(holder.itemView);
        }
        // A period of 2.0 is shown as "2学时", with the fraction dropped.
        assertTrue(texts(rows.get(0)).containsAll(Arrays.asList("Java 入门", "基础", "2学时", "120人学习")));
        // The course count of 8 is the 3 optional plus the 5 required courses.
        assertTrue(texts(rows.get(1)).containsAll(Arrays.asList("Java 训练营", "30人学习", "8门课程")));
        // time_status 2 shows as in progress, and the end time shows with a space instead of the T
        // and without seconds.
        assertTrue(texts(rows.get(2)).containsAll(Arrays.asList("Java 考试", "进行中", "结束时间：2030-01-01 10:00", "50人参加")));
        assertTrue(texts(rows.get(3)).containsAll(Arrays.asList("Java 证书", "7人参加")));
        assertTrue(texts(rows.get(4)).containsAll(Arrays.asList("王老师", "4门课程")));
        // The news type is unsupported, so its row carries only the unsupported-resource text.
        assertEquals(Collections.singletonList("暂不支持此类资源"), texts(rows.get(5)));

        // Holding the course component records the pages it is asked to open. The lecture
        // component is not held, so its row's click ends in a toast whose text ends with the
        // lecturer page address.
        HeldComponents.Recorder course = HeldComponents.hold("com.nd.sdp.component.elearning-course", null);
        rows.get(0).findViewById(R.id.rl_job_job).performClick();
        assertEquals(Collections.singletonList("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1"), course.pages);
        rows.get(4).findViewById(R.id.rl_job_job).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(
                "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=l1"));
    }

    @Test
    public void aChannelWithoutResultsGivesNone() throws Exception {
        cloud.store.put(FIND, "[{\"item\":{\"total\":0}}]");
        // A total of 0 with no items and an empty array both give null, so callers must handle
        // null rather than expect an empty list.
        assertNull(search("java", 0, 20));
        cloud.store.put(FIND, "[]");
        assertNull(search("java", 0, 20));
    }
}
