/*
 * Tests the continue-study reminder fragment hosted in a bare AppCompatActivity, with the cloud
 * store rule answering its request for the signed-in user. One test seeds the reminder and checks
 * the greeting, the totals and the course list. It then taps a course and records the course page
 * that opens. The other test seeds nothing and checks that the failure leaves the loading state
 * and that confirm still closes the page.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.PageRecorder;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ContinueStudyRemindTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void theReminderListsTheCoursesToContinueAndATapOpensTheCoursePage() throws Exception {
        CertificatesSignIn.signIn("7601");
        // display_name, total_study_day, total_complete_course and total_receive_star fill the
        // greeting and totals: 小王，你好, 125天, 2门课程 and 8颗星.
        cloud.store.put("/v1/users/7601/continue_study?offset=0", "{\"display_name\":\"小王\",\"type\":\"lessthen\","
                + "\"total_study_day\":125,\"total_complete_course\":2,\"total_receive_star\":8,"
                + "\"items\":[{\"course_id\":\"k1\",\"course_name\":\"急救知识\",\"progress\":40}]}");
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContinueStudyRemindFragment.newInstance()).commitNow();
        CloudStoreRule.await(() -> texts(activity).contains("急救知识"));
        assertTrue(texts(activity).contains("小王，你好"));
        assertTrue(texts(activity).contains("你已经在这里坚持学习了125天"));
        assertTrue(texts(activity).contains("共完成了2门课程，共获得了8颗星"));
        assertTrue(texts(activity).contains("继续保持，接着学习吧"));

        RecyclerView list = activity.findViewById(R.id.rv_ele_mystudy_remind_course_list);
        // standIn records the course component's addresses, so the tap opens no real page.
        PageRecorder course = PageRecorder.standIn("com.nd.sdp.component.elearning-course");
        try {
            // The row at position 0 is the seeded course k1, so its button opens ecourse with
            // courseId=k1.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_study).performClick();
            assertEquals(Collections.singletonList("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=k1"), course.pages);
        } finally {
            course.restore();
        }
        // Opening the course also finishes the reminder's activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadLeavesTheLoadingStateAndSaysWhy() throws Exception {
        CertificatesSignIn.signIn("7602");
        // Nothing is seeded for 7602, so the load fails and a toast reports the failure.
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContinueStudyRemindFragment.newInstance()).commitNow();
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The loading frame is hidden once the failure arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.ele_fl_common_state_learning).getVisibility());
        // Confirm finishes the activity even after a failed load.
        activity.findViewById(R.id.tv_ele_mystudy_remind_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
