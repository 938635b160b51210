/*
 * Robolectric tests of the task home page opened through its cmp address, covering the running tab
 * (0) and the ended tab (1). Each test signs in its own user id and seeds pages of that user's
 * task list under paths keyed by user, status (1 running, 0 ended), offset and limit 20. The tests
 * cover loading more at the bottom, reloading on resume, the local copy kept when the store can't
 * be reached, empty and network-failure states, and taps that open a detail or show a toast. The
 * user is logged out after each test.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.time.Duration;

import nd.sdp.elearning.studytasks.view.base.TaskContainerActivity;
import nd.sdp.elearning.studytasks.view.main.MainActivity;
import nd.sdp.elearning.studytasks.view.main.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TaskListsTest {

    /**
     * The cmp address that AppFactory resolves to MainActivity, the task home.
     */
    private static final String TASK_HOME = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void forgetClicks() throws ReflectiveOperationException {
        CertificatesSignIn.forgetLastClick();
    }

    @After
    public void signOut() {
        // Logs out after every test, so the next test's signIn starts fresh.
        UCManager.getInstance().logout();
    }

    /**
     * Builds one page of the task list with total_count set to total and tasks t<from> to t<to-1>.
     * Each task has 4 sub-tasks with 1 finished, which the list shows as "已完成 1/4". For example,
     * tasks(22, 20, 22) gives t20 and t21 under total_count 22, and tasks(0, 0, 0) gives an empty
     * items array.
     */
    private static String tasks(int total, int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            items.append(i == from ? "" : ",").append("{\"user_task_id\":\"t").append(i).append("\",\"task_name\":\"任务")
                    .append(i).append("\",\"sub_task_count\":4,\"finish_sub_task_count\":1}");
        }
        return "{\"total_count\":" + total + ",\"items\":[" + items + "]}";
    }

    /** The list of the home page's tab (0: running, 1: ended). */
    private static RecyclerView list(FragmentActivity activity, int tab) {
        // Page fragments carry the FragmentPagerAdapter tag "android:switcher:<pager
        // id>:<position>" inside MainFragment's child manager.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vw_pager + ":" + tab).getView().findViewById(R.id.rv_task_list);
    }

    @Test
    public void runningTasksAreListedLoadedMoreAtTheBottomAndOpenTheirDetail() throws Exception {
        CertificatesSignIn.signIn("6101");
        // 22 running tasks split into a first page of 20 and a second page of 2 at offset 20.
        cloud.store.put("/v1/users/6101/tasks?status=1&offset=0&limit=20", tasks(22, 0, 20));
        cloud.store.put("/v1/users/6101/tasks?status=1&offset=20&limit=20", tasks(22, 20, 22));
        final FragmentActivity activity = open(TASK_HOME);
        CloudStoreRule.await(() -> texts(activity).contains("任务0"));
        assertTrue(texts(activity).contains("已完成 1/4"));

        final RecyclerView list = list(activity, 0);
        list.smoothScrollToPosition(20);
        // Runs the main looper for two seconds so the smooth scroll reaches the bottom and
        // triggers the load of the next page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 23 is the 22 tasks plus one more row.
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 23);
        list.scrollToPosition(22);
        CloudStoreRule.await(() -> texts(activity).contains("任务21"));

        list.scrollToPosition(0);
        // Lets the jump back to the top be laid out, so the view holder at position 0 exists
        // before it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskContainerActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens in TaskContainerActivity, with the fragment class and task_id passed as
        // extras.
        assertEquals(NewTaskDetailFragment.class.getName(), detail.getStringExtra(TaskContainerActivity.FRAGMENT));
        assertEquals("t0", detail.getStringExtra("task_id"));
    }

    @Test
    public void comingBackToTheListAfterLoadingMoreShowsEachTaskOnce() throws Exception {
        CertificatesSignIn.signIn("6106");
        cloud.store.put("/v1/users/6106/tasks?status=1&offset=0&limit=20", tasks(22, 0, 20));
        cloud.store.put("/v1/users/6106/tasks?status=1&offset=20&limit=20", tasks(22, 20, 22));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, TASK_HOME);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CloudStoreRule.await(() -> texts(home.get()).contains("任务0"));
        final RecyclerView list = list(home.get(), 0);
        list.smoothScrollToPosition(20);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 23);

        // Pausing and resuming the home makes it load again from offset 0.
        home.pause().resume();
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() != 23);
        // 21 is the first page's 20 tasks plus one row. The two tasks loaded earlier are not kept
        // next to the reloaded page, so no task appears twice.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void theLocalCopyShowsFirstAndStaysWhenTheStoreCantBeReached() throws Exception {
        CertificatesSignIn.signIn("6102");
        // The first open stores this one-task page locally.
        cloud.store.put("/v1/users/6102/tasks?status=1&offset=0&limit=20", tasks(1, 0, 1));
        final FragmentActivity first = open(TASK_HOME);
        CloudStoreRule.await(() -> texts(first).contains("任务0"));

        // Points CloudHost at a port on the local host that these tests don't serve, so every
        // later request fails.
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        final FragmentActivity again = open(TASK_HOME);
        // The failure is reported by a toast, while the list still shows the locally kept "任务0".
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(texts(again).contains("任务0"));
    }

    @Test
    public void anEmptyListShowsTheEmptyStateAndAnUnreachableStoreTheNetworkFailure() throws Exception {
        CertificatesSignIn.signIn("6103");
        // total_count 0 with no items gives the "暂无内容" state.
        cloud.store.put("/v1/users/6103/tasks?status=1&offset=0&limit=20", tasks(0, 0, 0));
        final FragmentActivity empty = open(TASK_HOME);
        CloudStoreRule.await(() -> texts(empty).contains("暂无内容"));

        // A different user has no local copy of the list, so the unreachable store shows the
        // network-failure text instead of a cached list.
        CertificatesSignIn.signIn("6104");
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        final FragmentActivity offline = open(TASK_HOME);
        CloudStoreRule.await(() -> texts(offline).contains("网络连接失败，请检查网络设置"));
    }

    @Test
    public void tappingAnEndedTaskSaysItHasEnded() throws Exception {
        CertificatesSignIn.signIn("6105");
        // The ended tab requests status=0. This page holds a single task, t7.
        cloud.store.put("/v1/users/6105/tasks?status=0&offset=0&limit=20", tasks(1, 7, 8));
        final FragmentActivity activity = open(TASK_HOME);
        ((ViewPager) activity.findViewById(R.id.vw_pager)).setCurrentItem(1);
        // Switching the pager to tab 1 makes the ended list load.
        CloudStoreRule.await(() -> texts(activity).contains("任务7"));

        list(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("该任务已结束", ShadowToast.getTextOfLatestToast());
        // An ended task only shows the toast and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
