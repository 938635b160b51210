/*
 * Opens an offline course page whose course, offline-config and room endpoints are all seeded in
 * the fake cloud store. The test checks the course info and switches to the screenings tab. It
 * then scrolls to load a second page, filters by enrollment status through a popup, and filters by
 * time through a picker dialog until the list is empty. Each filter or paging step is answered by
 * a different store key, so the request URLs the page builds must match these keys exactly.
 */
package com.nd.hy.android.lesson.fragment;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ScreeningsListFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Returns the most recent PopupWindow shown in the application, or null before any popup has
     * been shown.
     */
    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds one page of rooms with items numbered from..to inclusive and the given total. For
     * example, screens(7, 1, 5) gives r1..r5 with total 7, and screens(0, 1, 0) gives an empty
     * items array. The day is formed as "0" plus the number, so numbers must stay between 1 and 9.
     */
    private static String screens(int total, int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i <= to; i++) {
            items.append(i > from ? "," : "").append("{\"id\":\"r").append(i).append("\",\"name\":\"第").append(i)
                    .append("场\",\"start_time\":\"2030-03-0").append(i).append("T09:00:00\",\"end_time\":\"2030-03-0")
                    .append(i).append("T12:00:00\",\"address\":\"").append(i).append("号教室\"}");
        }
        return "{\"total\":" + total + ",\"items\":[" + items + "]}";
    }

    @Test
    public void theOfflineCourseListsItsScreeningsLoadsMoreAndFiltersThem() throws Exception {
        String rooms = "/v1/business_courses/b2/rooms";
        cloud.store.put("/v1/business_courses/b2", "{\"business_course_id\":\"b2\",\"business_type\":\"offline_course\","
                + "\"title\":\"消防演练\",\"is_accessed\":true,\"status_code\":10,\"course_area\":\"三楼会议室\","
                + "\"biz_view_config\":\"{\\\"room\\\":{\\\"enabled\\\":true}}\","
                + "\"course_config\":{\"study_start_time\":\"2030-03-01T09:00:00\",\"study_end_time\":\"2030-03-07T17:00:00\"}}");
        // Two rooms with single choice is what makes the "只能报名一个场次" tip appear.
        cloud.store.put("/v1/business_courses/b2/offline_course", "{\"enable_room_count\":2,\"allow_room_multiple_choose\":false}");
        // Paging is by offset with limit 5. Seven rooms take two requests, offset 0 (r1..r5) and
        // offset 5 (r6, r7).
        cloud.store.put(rooms + "?offset=0&limit=5", screens(7, 1, 5));
        cloud.store.put(rooms + "?offset=5&limit=5", screens(7, 6, 7));
        // The status filter adds enroll_status=1, which answers with the single room "第2场".
        cloud.store.put(rooms + "?offset=0&limit=5&enroll_status=1", screens(1, 2, 2));
        // The bare rooms path answers with an empty page of total 0.
        cloud.store.put(rooms, screens(0, 1, 0));

        final Activity activity = open("cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?course_id=b2");
        CloudStoreRule.await(() -> texts(activity).contains("三楼会议室"));
        assertTrue(texts(activity).contains("2030-03-01 09:00 ~ 2030-03-07 17:00"));
        assertTrue(texts(activity).contains("总评成绩合格"));
        final ViewGroup tabs = activity.findViewById(R.id.ll_course_tabs);
        // Tab views are added after the course loads, so the test waits for both before clicking
        // the second one.
        CloudStoreRule.await(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("第1场"));
        assertTrue(texts(activity).contains("只能报名一个场次"));
        assertTrue(texts(activity).contains("1号教室"));

        final RecyclerView list = activity.findViewById(R.id.ele_rv_screening_list);
        // Scrolling to the last item of the first page must trigger the offset-5 request, bringing
        // the adapter to 7 items.
        list.scrollToPosition(4);
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 7);

        // The click is repeated inside the wait until the popup is showing, because an early click
        // may come before the filter is ready.
        CloudStoreRule.await(() -> {
            activity.findViewById(R.id.fl_filter_status).performClick();
            return popup() != null && popup().isShowing();
        });
        popup().getContentView().findViewById(R.id.tv_filter_status_entered).performClick();
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 1 && texts(activity).contains("第2场"));
        assertEquals("已报名", ((TextView) activity.findViewById(R.id.tv_filter_status)).getText().toString());

        CloudStoreRule.await(() -> {
            activity.findViewById(R.id.fl_filter_time).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.nd_picker_confirm).performClick();
        // Confirming the picker without changes must give the current month, from day 01 to its
        // last day. For a 30-day month the expected text is "yyyy-MM-01 ~ yyyy-MM-30" with the
        // current year and month. Locale.US keeps the formatted digits ASCII.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-", Locale.US);
        assertEquals(day.format(end.getTime()) + "01 ~ " + day.format(end.getTime()) + end.get(Calendar.DAY_OF_MONTH),
                ((TextView) activity.findViewById(R.id.tv_filter_time)).getText().toString());
        // No room falls in that range, so the empty text and the note state layout must show.
        CloudStoreRule.await(() -> texts(activity).contains("暂无场次"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.note_state_layout).getVisibility());
    }
}
