/*
 * Opens the study task home page through its cmp link, with stubbed banner and running-task
 * responses for user 6001. It waits for the banner and the first task to load, then checks the
 * title, both tab labels and the visible back button. It clicks each banner: the open-course
 * banner starts CourseStudyActivity with its id, and the url-address banner starts
 * TaskWebviewActivity with its app_url. Finally it empties the banner list, posts the refresh
 * event and expects the banner area to hide. Each test signs in first and logs out afterwards.
 */
package nd.sdp.elearning.studytasks.view.main;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.course.activity.CourseStudyActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import nd.sdp.elearning.studytasks.view.web.TaskWebviewActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StudyTasksHomeTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() throws ReflectiveOperationException {
        // Reset before sign-in so that no click state from an earlier test carries into this one.
        CertificatesSignIn.forgetLastClick();
        CertificatesSignIn.signIn("6001");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void taskHomeShowsTheBannerAndTheRunningAndEndedTabs() throws Exception {
        // Two banners, one of each custom_type. Their order fixes which pager child each click
        // below hits.
        cloud.store.put("/v1/recommends/task_banners", "{\"items\":["
                + "{\"title\":\"急救公开课\",\"custom_type\":\"auxo-open-course\",\"custom_id\":\"k9\"},"
                + "{\"title\":\"活动报名\",\"custom_type\":\"url-address\",\"app_url\":\"https://example.org/event\"}]}");
        // The stub key must match the request exactly: the first page (offset 0, limit 20) of
        // status 1 tasks.
        cloud.store.put("/v1/users/6001/tasks?status=1&offset=0&limit=20",
                "{\"total_count\":1,\"items\":[{\"user_task_id\":\"t1\",\"task_name\":\"新员工入职学习\"}]}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
        // Both loads finish after open returns, so each is awaited before the checks that follow.
        CloudStoreRule.await(() -> texts(activity).contains("急救公开课"));
        CloudStoreRule.await(() -> texts(activity).contains("新员工入职学习"));
        assertTrue(texts(activity).contains("学习任务"));
        assertTrue(texts(activity).contains("进行中"));
        assertTrue(texts(activity).contains("已结束"));
        assertEquals(View.VISIBLE, ((SimpleHeader) activity.findViewById(R.id.simple_header)).getLeftView().getVisibility());

        // The banner view wraps a ViewPager as its first child. Pager children follow the stubbed
        // item order, so child 0 is the course banner.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.vw_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("k9", course.getStringExtra("course_id"));
        // Reset between the two banner clicks so that the second click also starts an activity.
        CertificatesSignIn.forgetLastClick();
        banner.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/event", web.getStringExtra("url"));

        // With no banners left, a refresh must hide the banner area. Posting ele_task_refresh is
        // what triggers the reload.
        cloud.store.put("/v1/recommends/task_banners", "{\"items\":[]}");
        EventBus.postEvent("ele_task_refresh");
        CloudStoreRule.await(() -> activity.findViewById(R.id.vw_banner).getVisibility() == View.GONE);
    }
}
