/*
 * Exercises the exam-centre list pages, opened through the page router, against answers seeded in
 * the rule's store. The tests check that the exam-centre list renders items and switches to the
 * empty state after a refresh on a reseeded path. They check that a status filter picked from a
 * dialog that survived activity recreation sends the filtered query. Further tests cover my exams
 * in its filled, empty and failed states, and the competition container's two tabs.
 */
package com.nd.hy.android.e.exam.center.main.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioButton;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterContainerActivity;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ExamListsTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void examCenterListsTheExamsAndAPullShowsTheEmptyList() throws Exception {
        // The two items differ in status and type; examinee_count 12 is expected to render as the
        // participant line checked below.
        cloud.store.put("/v1/exam_center/exams", "{\"total\":2,\"items\":["
                + "{\"exam_id\":\"e1\",\"title\":\"安全知识考试\",\"status\":\"60\",\"examinee_count\":12},"
                + "{\"exam_id\":\"e2\",\"title\":\"礼仪练习\",\"status\":\"50\",\"type\":1}]}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/exam_center");
        // The second title is used as the sign that the whole list has been bound.
        CloudStoreRule.await(() -> texts(activity).contains("礼仪练习"));
        assertTrue(texts(activity).contains("安全知识考试"));
        assertTrue(texts(activity).contains("12人参加"));

        // Putting the same path again replaces its answer, so the next request sees an empty list.
        cloud.store.put("/v1/exam_center/exams", "{\"total\":0,\"items\":[]}");
        // The list fragment is hosted in fl_container of the container activity, which is why the
        // activity is cast to the support FragmentActivity.
        ExamCenterListFragment fragment = (ExamCenterListFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Calling onRefresh directly stands in for a pull-to-refresh gesture.
        fragment.onRefresh();
        CloudStoreRule.await(() -> texts(activity).contains("暂无数据"));
        // Checking that the old title is gone shows that the list was replaced, not just topped
        // with a placeholder.
        assertFalse(texts(activity).contains("安全知识考试"));
    }

    @Test
    public void aStatusTypePickedAfterTheScreenIsRecreatedFiltersTheList() throws Exception {
        cloud.store.put("/v1/exam_center/exams", "{\"total\":1,\"items\":[{\"exam_id\":\"e1\",\"title\":\"安全知识考试\",\"status\":\"60\"}]}");
        // This key spells out the full query the filtered request is expected to send, with
        // sub_type=2 picked by the dialog; the bare path above answers the unfiltered first load.
        cloud.store.put("/v1/exam_center/exams?page=0&size=20&order_by=0&sub_type=2",
                "{\"total\":1,\"items\":[{\"exam_id\":\"e2\",\"title\":\"礼仪练习\",\"status\":\"50\"}]}");
        // The page is started by hand instead of through open() because the test needs the
        // ActivityController to recreate the activity.
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.elearning.exam-center/exam_center");
        ActivityController<ExamCenterContainerActivity> controller = Robolectric
                .buildActivity(ExamCenterContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CloudStoreRule.await(() -> texts(controller.get()).contains("安全知识考试"));
        // Clicking the status label shows the status-type dialog before the recreation.
        controller.get().findViewById(R.id.tv_status_type).performClick();

        // recreate tears the activity down and builds it again, so the dialog below is the one the
        // fragment manager restored under its tag.
        final FragmentActivity recreated = controller.recreate().get();
        DialogFragment dialog = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("StatusTypeDialog");
        ListView types = ((AlertDialog) dialog.getDialog()).getListView();
        // Row position 2 is expected to select the status type that sends sub_type=2; position and
        // id are both passed as 2.
        types.performItemClick(types.getChildAt(2), 2, 2);
        CloudStoreRule.await(() -> texts(recreated).contains("礼仪练习"));
        assertFalse(texts(recreated).contains("安全知识考试"));
    }

    @Test
    public void myExamsListsTheUsersExamsOrShowsTheEmptyState() throws Exception {
        // The item uses name rather than title, and its score 88.5 is expected in the best-score
        // line.
        cloud.store.put("/v1/exam_center/my_exams", "{\"total\":1,\"items\":[{\"exam_id\":\"e1\",\"name\":\"岗位考试\",\"score\":88.5}]}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/my_exam");
        CloudStoreRule.await(() -> texts(activity).contains("岗位考试"));
        assertTrue(texts(activity).contains("最高得分：88.5"));
        assertTrue(texts(activity).contains("考试"));

        cloud.store.put("/v1/exam_center/my_exams", "{\"total\":0,\"items\":[]}");
        // A fresh page is opened after reseeding, so the empty state is checked on a new load
        // rather than on a refresh.
        final Activity empty = open("cmp://com.nd.elearning.exam-center/my_exam");
        CloudStoreRule.await(() -> texts(empty).contains("暂无数据"));
    }

    @Test
    public void myExamsShowsTheFailureWhenTheServiceAnswersNothing() throws Exception {
        // No answer is seeded for my exams, so the page is expected to show its load-failure text.
        final Activity activity = open("cmp://com.nd.elearning.exam-center/my_exam");
        CloudStoreRule.await(() -> texts(activity).contains("加载失败"));
    }

    @Test
    public void competitionContainerShowsTheCompetitionsOfEachTab() throws Exception {
        // Each tab reads its own path, join and appoint, so the tabs can be told apart by the
        // title each shows.
        cloud.store.put("/v1/exam_center/competitions/join", "{\"total\":1,\"items\":[{\"exam_id\":\"c1\",\"title\":\"知识竞赛\"}]}");
        cloud.store.put("/v1/exam_center/competitions/appoint", "{\"total\":1,\"items\":[{\"exam_id\":\"c2\",\"title\":\"下周竞赛\"}]}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/competition");
        CloudStoreRule.await(() -> texts(activity).contains("知识竞赛"));
        assertTrue(texts(activity).contains("智力竞赛"));

        ((RadioButton) activity.findViewById(R.id.rb_apponit)).setChecked(true);
        // Checking the appoint radio button is expected to switch the container to the appoint tab
        // and load its list.
        CloudStoreRule.await(() -> texts(activity).contains("下周竞赛"));
        assertFalse(texts(activity).contains("知识竞赛"));
        // Counting the title makes sure that switching tabs does not show the item twice.
        assertEquals(1, texts(activity).stream().filter("下周竞赛"::equals).count());
    }
}
