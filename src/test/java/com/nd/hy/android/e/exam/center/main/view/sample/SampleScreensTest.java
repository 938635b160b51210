/*
 * Checks the sample pages opened through the page router. The sample_cmp page launches the prepare
 * page with a fixed exam id. The sample list page pages between seeded exams and exercises and
 * passes the picked exam in a serialized config. A tag item on another pager page refilters an
 * exam-centre list that was opened earlier. Rows are clicked by their text through a recursive
 * search of the view tree.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SampleScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void sampleCmpOpensTheExamPreparePage() {
        // No answers are seeded, because this page only launches the prepare page.
        Activity activity = open("cmp://com.nd.elearning.exam-center/sample_cmp");
        activity.findViewById(R.id.tv_exam_prepare).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeasurePrepareActivity.class.getName(), next.getComponent().getClassName());
        // The exam id passed on is the fragment's constant, and the module type is exam.
        assertEquals(SampleCmpFragment.EXAM_ID, next.getStringExtra("exam_id"));
        assertEquals("exam", next.getStringExtra("module_type"));
    }

    @Test
    public void sampleListListsExamsAndExercisesAndOpensTheirPreparePages() throws Exception {
        // The exam and exercise lists read separate paths; this exam is expected to carry the NDR
        // label checked below.
        cloud.store.put("/v1/exams", "{\"items\":[{\"exam_id\":\"e1\",\"title\":\"样例考试\",\"paper_location\":4}]}");
        cloud.store.put("/v1/exercises", "{\"items\":[{\"exam_id\":\"x1\",\"title\":\"样例练习\",\"type\":1}]}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/sample");
        CloudStoreRule.await(() -> texts(activity).contains("样例考试"));
        assertTrue(texts(activity).contains("NDR"));
        assertTrue(texts(activity).contains("考试列表"));
        assertTrue(texts(activity).contains("练习列表"));

        // The row is found by its title text, because the list rows have no id to look up.
        clickText(activity.getWindow().getDecorView(), "样例考试");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeasurePrepareActivity.class.getName(), next.getComponent().getClassName());
        // The exam id travels inside a serializable PrepareConfig extra, not as a plain string.
        assertEquals("e1", ((PrepareConfig) next.getSerializableExtra(MeasurePrepareActivity.PREPARE_CONFIG)).getExamId());

        ((ViewPager) activity.findViewById(R.id.vp_list)).setCurrentItem(1);
        // Pager page 1 holds the exercise list, whose items are awaited after the switch.
        CloudStoreRule.await(() -> texts(activity).contains("样例练习"));
    }

    @Test
    public void tagJumpFiltersTheExamCentreListByTheTag() throws Exception {
        cloud.store.put("/v1/exam_center/exams", "{\"total\":1,\"items\":[{\"exam_id\":\"e1\",\"title\":\"全部考试\"}]}");
        // This key carries the tag id and order_by=1 that the tag jump's filtered request is
        // expected to send; the bare path answers the first load.
        cloud.store.put("/v1/exam_center/exams?page=0&size=20&tag_ids=559b9ab6-4e88-4375-a5d1-b97dbc467edc&order_by=1",
                "{\"total\":1,\"items\":[{\"exam_id\":\"e9\",\"title\":\"标签考试\"}]}");
        // The centre page is opened first and stays alive, so the jump is checked on this existing
        // list.
        final Activity center = open("cmp://com.nd.elearning.exam-center/exam_center");
        CloudStoreRule.await(() -> texts(center).contains("全部考试"));

        Activity sample = open("cmp://com.nd.elearning.exam-center/sample");
        ((ViewPager) sample.findViewById(R.id.vp_list)).setCurrentItem(4);
        // The tag item on pager page 4 appears only after that page is built, so the test waits
        // for the view to exist.
        CloudStoreRule.await(() -> sample.findViewById(R.id.tv_part_item) != null);
        sample.findViewById(R.id.tv_part_item).performClick();
        CloudStoreRule.await(() -> texts(center).contains("标签考试"));
    }

    /**
     * Searches the tree depth first and clicks the first TextView whose text matches exactly. If
     * performClick returns false, because the view has no click listener, the search moves on to
     * later matches; the method returns false when no click succeeds.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
