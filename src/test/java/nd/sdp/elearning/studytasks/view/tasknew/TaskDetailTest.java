/*
 * Robolectric tests of the task detail screen, run in the zh-rCN locale. Each test first seeds the
 * detail and sub-task responses in the rule's store under their request paths. It then opens the
 * detail the way the task list does and polls with CloudStoreRule.await until the loaded text
 * appears. Last, it taps rows of the detail's two tabs or its rule link and checks the toast or
 * the activity that was started.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.CertificateContainerActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.view.base.TaskContainerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-h800dp")
public class TaskDetailTest {

    /**
     * Serves the JSON put into cloud.store by request path, and reads back what the screen writes
     * through CloudHost.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void forgetClicks() throws ReflectiveOperationException {
        // Runs before every test so a tap left over from an earlier test can't change how this
        // test's first tap is handled.
        CertificatesSignIn.forgetLastClick();
    }

    /** Opens a task's detail the way a tap in the task list does. */
    private static FragmentActivity openTask(String userTaskId) {
        // Builds a throwaway host activity, lets TaskContainerActivity.start fire its intent from
        // there, then launches the container from that captured intent. The container therefore
        // gets the same extras a real tap would pass.
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskContainerActivity.start(from, NewTaskDetailFragment.newInstance(userTaskId));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TaskContainerActivity.class, intent).setup().get();
    }

    /** A row of the task detail's tab (1: running or ordered sub-tasks, 2: ended ones). */
    private static RecyclerView.ViewHolder row(FragmentActivity activity, int tab, int position) {
        // Assumes the detail fragment is the container's first fragment. The tag
        // "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter gives each page
        // fragment. The result is null if the row at that position isn't laid out.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_task_detail + ":" + tab).getView().findViewById(R.id.rv_task_list);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void taskDetailShowsProgressMarksTheTaskReadAndListsItsSubTasks() throws Exception {
        // With 2 of 4 sub-tasks finished and process 50, the header must read "已完成 2/4" and "50%".
        // is_read 0 makes the screen mark the task read.
        cloud.store.put("/v1/user_tasks/t1", "{\"user_task_id\":\"t1\",\"task_name\":\"新员工入职学习\",\"task_intro\":\"入职一个月内完成\","
                + "\"process\":50,\"sub_task_count\":4,\"finish_sub_task_count\":2,\"order_require\":0,\"is_read\":0}");
        // s1 (status 1) belongs on tab 1, and s2, which is ended, on tab 2.
        cloud.store.put("/v1/user_tasks/t1/sub_tasks", "[{\"sub_task_id\":\"s1\",\"user_task_id\":\"t1\",\"name\":\"企业文化课\",\"status\":1},"
                + "{\"sub_task_id\":\"s2\",\"user_task_id\":\"t1\",\"name\":\"安全考试\",\"ended\":true}]");
        final FragmentActivity detail = openTask("t1");
        // The header comes first. The intro and the sub-task names are awaited separately below,
        // since they can arrive later.
        CloudStoreRule.await(() -> texts(detail).contains("新员工入职学习"));
        assertTrue(texts(detail).contains("已完成 2/4"));
        assertTrue(texts(detail).contains("50%"));
        CloudStoreRule.await(() -> texts(detail).contains("入职一个月内完成") && texts(detail).contains("安全考试"));
        assertTrue(texts(detail).contains("任务规范"));
        assertTrue(texts(detail).contains("企业文化课"));
        // Polls the stored read_status record until it holds is_read 1. An IOException counts as
        // not yet, so the wait keeps going instead of failing.
        CloudStoreRule.await(() -> {
            try {
                return CloudHost.get(ClientApi.TASK_HOST + "/v1/user_tasks/t1/read_status").contains("\"is_read\":1");
            } catch (IOException e) {
                return false;
            }
        });

        // Position 0 of tab 2 is the ended sub-task s2. Tapping it only shows the ended toast.
        row(detail, 2, 0).itemView.performClick();
        assertEquals("该任务已结束", ShadowToast.getTextOfLatestToast());
        // Reset again, so the tap on the rule link is handled like a first tap.
        CertificatesSignIn.forgetLastClick();
        detail.findViewById(R.id.tv_calculateRule).performClick();
        assertEquals(TaskProgressRuleActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderedTaskShowsTheTipOpensASubTaskAndRefusesALockedOne() throws Exception {
        // order_require 1 turns on the in-order tip. s2 is locked and must show "未解锁".
        cloud.store.put("/v1/user_tasks/t2", "{\"user_task_id\":\"t2\",\"task_name\":\"讲师培养\",\"order_require\":1,\"is_read\":1}");
        cloud.store.put("/v1/user_tasks/t2/sub_tasks", "[{\"sub_task_id\":\"s1\",\"user_task_id\":\"t2\",\"name\":\"授课技巧\","
                + "\"cmp\":\"cmp://com.nd.sdp.component.ele-certificate/my-certificate\"},"
                + "{\"sub_task_id\":\"s2\",\"user_task_id\":\"t2\",\"name\":\"试讲\",\"locked\":true}]");
        final FragmentActivity detail = openTask("t2");
        CloudStoreRule.await(() -> texts(detail).contains("试讲"));
        assertTrue(texts(detail).contains("本任务须按顺序完成，完成前一项后才能学习下一项"));
        assertTrue(texts(detail).contains("未解锁"));

        // Tab 1 holds s1 at position 1 and s2 at position 2, so one row sits ahead of them.
        // Position 2 is therefore the locked sub-task.
        row(detail, 1, 2).itemView.performClick();
        assertEquals("请先完成前面的任务", ShadowToast.getTextOfLatestToast());
        CertificatesSignIn.forgetLastClick();
        row(detail, 1, 1).itemView.performClick();
        // s1 carries a certificate cmp address, so opening it starts CertificateContainerActivity.
        assertEquals(CertificateContainerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaskWithoutSubTasksShowsTheEmptyTextAndAMissingTaskTheLoadFailure() throws Exception {
        cloud.store.put("/v1/user_tasks/t3", "{\"user_task_id\":\"t3\",\"task_name\":\"自选学习\",\"is_read\":1}");
        // An empty sub-task array gives the "暂无任务" empty text.
        cloud.store.put("/v1/user_tasks/t3/sub_tasks", "[]");
        final FragmentActivity empty = openTask("t3");
        CloudStoreRule.await(() -> texts(empty).contains("暂无任务"));

        // Nothing is stored for "none", so loading fails. The "任务规范" section must then stay
        // hidden.
        final FragmentActivity missing = openTask("none");
        CloudStoreRule.await(() -> texts(missing).contains("加载失败"));
        assertFalse(texts(missing).contains("任务规范"));
    }
}
