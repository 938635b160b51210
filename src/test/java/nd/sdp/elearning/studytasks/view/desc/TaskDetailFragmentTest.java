/*
 * Drives the task detail page inside TaskContainerActivity, using a task parsed from JSON. It
 * checks the name, the requirement, the end time with its period, the progress ring label and the
 * single reward. It then clicks the action that opens the course and the reward entry. @Config
 * fixes a zh-CN locale and an 800dp screen height, so the asserted Chinese labels come from that
 * locale's resources.
 */
package nd.sdp.elearning.studytasks.view.desc;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.course.activity.CourseStudyActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.time.Duration;

import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.view.base.TaskContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-h800dp")
public class TaskDetailFragmentTest {

    @Test
    public void oldTaskDetailShowsTheTaskItsRingAndRewardsAndOpensTheTaskAndRewardPages() throws Exception {
        // Per the assertions below, period 3 shows as 每周, and status 0 shows as 待完成 with a 去完成
        // action. The cmp link carries courseId k1, which ends up as the course_id extra.
        UserLearningTaskVo task = new ObjectMapper().readValue("{\"name\":\"每周学习两小时\",\"intro\":\"学满即可\","
                + "\"task_require\":\"学习时长达到 2 小时\",\"end_time\":\"2030-06-01T18:30:00.000+0800\",\"period\":3,"
                + "\"cmp\":\"cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=k1\",\"status\":0,"
                + "\"rewards\":[{\"name\":\"积分\",\"num\":5}]}", UserLearningTaskVo.class);
        // The FRAGMENT extra names the fragment class for the container to host, and the task
        // itself is passed under task_detail.
        Intent intent = new Intent().putExtra(TaskContainerActivity.FRAGMENT, TaskDetailFragment.class.getName())
                .putExtra("task_detail", task);
        FragmentActivity activity = Robolectric.buildActivity(TaskContainerActivity.class, intent).setup().get();
        // Idling the main looper for 100 ms lets posted work run before any view is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(texts(activity).contains("每周学习两小时"));
        assertTrue(texts(activity).contains("学习时长达到 2 小时"));
        String finishTime = ((TextView) activity.findViewById(R.id.tv_task_finish_time_value)).getText().toString();
        // Only the date prefix and the period suffix are pinned; the text between them is left
        // unchecked.
        assertTrue(finishTime, finishTime.startsWith("2030-06-01 ") && finishTime.endsWith(" | 每周"));
        assertEquals("待完成", ((TextView) activity.findViewById(R.id.rpb)).getText().toString());
        // One reward in the JSON gives one adapter item, shown as "+5" from its num.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rc_reward)).getAdapter().getItemCount());
        assertTrue(texts(activity).contains("+5"));

        // Reset before each click, so that each click's effect is checked on its own.
        CertificatesSignIn.forgetLastClick();
        TextView toWork = activity.findViewById(R.id.tv_task_state);
        assertEquals("去完成", toWork.getText().toString());
        toWork.performClick();
        Intent course = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("k1", course.getStringExtra("course_id"));
        CertificatesSignIn.forgetLastClick();
        activity.findViewById(R.id.el_task_reward_recive).performClick();
        // The reward click is expected to show a toast carrying the reward link, not to start an
        // activity.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cmp://com.nd.pbl.pblcomponent/reward"));
    }
}
