/*
 * Drives the training detail page end to end under Robolectric in the zh-rCN locale, with the
 * cloud store rule answering the page's requests from seeded paths. Each test signs user 5001 in
 * first and out last, seeds the training t1 through seedTraining, opens the page by its cmp
 * address and waits on the visible texts. The tests cover three cases. In the first, a training
 * needs no unlock, and its status button enrols the user and starts the first course. In the
 * second, the courses stay locked. In the third, an id has no seeded answer and the page ends on
 * its failure view.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.course.activity.CourseStudyActivity;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleTrainCertificationTrainIntroActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() {
        // A failed sign-in throws from the callback, so the test fails at setup; success and
        // cancel need no action.
        UCManager.getInstance().login("5001", "pw", "org", new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser result) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException ex) {
                throw new AssertionError(ex);
            }
        });
    }

    @After
    public void signOut() {
        // Signing out after each test keeps the next test from inheriting this account.
        UCManager.getInstance().logout();
    }

    /** The training t1; unlockCriteria 0 needs no unlock. */
    private void seedTraining(int unlockCriteria) throws IOException {
        cloud.store.put("/v1/trains/t1/action_rule", "{\"result\":true}");
        // biz_view_config holds a JSON document as a string value, so its quotes are escaped
        // twice.
        cloud.store.put("/v1/trains/t1", "{\"id\":\"t1\",\"title\":\"急救员培训\",\"train_status\":1001,\"regist_type\":0,"
                + "\"unlock_criteria\":" + unlockCriteria + ","
                + "\"is_accessed\":false,\"enabled\":true,\"project_id\":1,\"user_count\":30,\"require_course_count\":2,"
                + "\"course_hour\":6,\"exam_count\":1,"
                + "\"biz_view_config\":\"{\\\"course\\\":{\\\"enabled\\\":true},\\\"exam\\\":{\\\"enabled\\\":true,\\\"count\\\":1}}\"}");
        cloud.store.put("/v1/trains/t1/progress", "{\"regist_status\":-1,\"progress\":0,\"last_study_course_name\":\"心肺复苏\"}");
        cloud.store.put("/v1/trains/t1/courses", "[{\"course_id\":\"k1\",\"title\":\"心肺复苏\",\"required\":true},"
                + "{\"course_id\":\"k2\",\"title\":\"止血包扎\",\"required\":false}]");
        cloud.store.put("/v1/trains/t1/exams", "[{\"exam_id\":\"e1\",\"title\":\"急救考试\"}]");
        cloud.store.put("/v1/projects/1/module_settings", "{\"items\":[{\"type\":\"classmate\",\"status\":1}]}");
    }

    @Test
    public void showsTheIntroductionCoursesAndExamsAndEnrolsTheUser() throws Exception {
        seedTraining(0);
        final Activity activity = open("cmp://com.nd.elearning.train/train_detail?train_id=t1");
        // The summary line is built from require_course_count 2, course_hour 6 and exam_count 1,
        // giving 2门课程，6学时，1场考试. Waiting on it means the training request has been answered before
        // the other assertions read the page.
        CloudStoreRule.await(() -> texts(activity).contains("2门课程，6学时，1场考试"));
        assertTrue(texts(activity).contains("急救员培训"));
        // user_count 30 shows as 30人学习, and exam_count 1 becomes the exam tab label 考试(1).
        assertTrue(texts(activity).contains("30人学习"));
        assertTrue(texts(activity).contains("考试(1)"));

        final ViewPager pager = activity.findViewById(R.id.vp_ele_etc_train_intro);
        // Page 1 of the pager lists the courses and page 2 the exams; each page loads its own
        // list, so the test waits again after each switch.
        pager.setCurrentItem(1);
        CloudStoreRule.await(() -> texts(activity).contains("止血包扎"));
        assertTrue(texts(activity).contains("心肺复苏"));
        pager.setCurrentItem(2);
        CloudStoreRule.await(() -> texts(activity).contains("急救考试"));

        CloudStoreRule.await(() -> texts(activity).contains("开始学习"));
        // Tapping the status button enrols the signed-in user; the enrolments path is then read
        // back from the store until it mentions 5001.
        activity.findViewById(R.id.tv_ele_etc_train_status_btn).performClick();
        CloudStoreRule.await(() -> {
            try {
                // An IOException counts as not yet enrolled instead of breaking out of the wait.
                return CloudHost.get(DataLayer.TRAIN_HOST + "/v1/trains/t1/enrollments").contains("5001");
            } catch (IOException e) {
                return false;
            }
        });
        Intent course = shadowOf(activity).getNextStartedActivity();
        // After enrolling, the page starts CourseStudyActivity for k1, the first seeded course and
        // the required one.
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("k1", course.getStringExtra("course_id"));
    }

    @Test
    public void theCertificateAddressOpensTheTrainingWhoseCoursesWaitForTheUnlock() throws Exception {
        // unlock_criteria 1 together with unlock_status 0 keeps the courses locked, so the course
        // page shows the unlock hint instead of opening them.
        seedTraining(1);
        cloud.store.put("/v1/trains/t1/unlock_info", "{\"unlock_status\":0}");
        // This address names the training with trainId instead of train_id and still reaches t1.
        final Activity activity = open("cmp://com.nd.elearning.train/etraincert?trainId=t1");
        CloudStoreRule.await(() -> texts(activity).contains("急救员培训"));

        ((ViewPager) activity.findViewById(R.id.vp_ele_etc_train_intro)).setCurrentItem(1);
        CloudStoreRule.await(() -> texts(activity).contains("心肺复苏") && texts(activity).contains("开启培训后即可学习课程"));
        ((ViewGroup) activity.findViewById(R.id.ll_ele_etc_train_courses)).getChildAt(0).performClick();
        // A locked course starts no activity when tapped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTrainingThePlatformRefusesShowsTheFailure() throws Exception {
        // Nothing is seeded for the id none, so the training request fails and the page offers 重试.
        final Activity activity = open("cmp://com.nd.elearning.train/train_detail?train_id=none");
        CloudStoreRule.await(() -> texts(activity).contains("重试"));
    }
}
