/*
 * Tests the study centre channel page of the my-study component under Robolectric. openChannel
 * sets the project id and hosts the component's emylearn channel fragment in a bare activity. The
 * cloud store rule answers its requests from paths seeded per user and project. The full test
 * signs a user in, seeds statistics, rank, module settings, tasks, units and registrations, opens
 * the channel and waits for all the texts. Another test with almost nothing seeded checks the
 * empty view. A third, with nobody signed in, records the page the centre opens instead.
 */
package com.nd.hy.android.elearning.mystudy.view.center;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;

import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.PageRecorder;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleStudyCenterTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** Shows my study's emylearn channel page the way the 微课程 tab host does. */
    private static AppCompatActivity openChannel() {
        // the project the host read from the sync key
        com.nd.sdp.android.module.mutual.base.Config.sProjectId = 16;
        // setup() drives the activity to the resumed state before the fragment is added.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The component is looked up by its id and cast to IChannelHelper, which hands out the
        // channel fragment by name.
        IChannelHelper myStudy = (IChannelHelper) AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, myStudy.getChannelFragment("emylearn")).commitNow();
        return activity;
    }

    @Test
    public void theCentreShowsStatisticsTasksUnitsAndTheHeldFunctions() throws Exception {
        CertificatesSignIn.signIn("7301");
        // The property is set on the shared component's config, so the finally block removes it to
        // keep it out of later tests.
        AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study").getComponentConfigBean().getProperties()
                .put("show_request_tab", "true");
        try {
            // Each statistic puts its config_value into the %s of its mobile_display, and the page
            // joins them with a comma: 完成考试数: 3,学习时长: 12.
            cloud.store.put("/v1/users/7301/study_statistics", "{\"items\":[{\"mobile_display\":\"完成考试数: %s\",\"config_value\":\"3\"},"
                    + "{\"mobile_display\":\"学习时长: %s\",\"config_value\":\"12\"}]}");
            // rank 5 is shown as 学习排名：第5名.
            cloud.store.put("/v1/users/7301/study_rank", "{\"rank\":5}");
            cloud.store.put("/v1/projects/16/module_settings", "{\"module_settings\":[{\"type\":2,\"status\":1},"
                    + "{\"type\":3,\"status\":1},{\"type\":4,\"status\":1}]}");
            cloud.store.put("/v1/projects/16/channels/measurement/setting", "{\"is_open\":1}");
            cloud.store.put("/v1/projects/16/setting_switches", "[]");
            // Task t1 with 1 of 4 sub-tasks finished reads 已完成 1/4. The query strings are part of
            // the seeded paths, so they must match the page's requests exactly, with %2C as the
            // encoded comma.
            cloud.store.put("/v1/users/7301/study_tasks?status=0&offset=0&limit=15", "{\"total_count\":1,\"items\":"
                    + "[{\"user_task_id\":\"t1\",\"task_name\":\"入职必学\",\"sub_task_count\":4,\"finish_sub_task_count\":1}]}");
            cloud.store.put("/v1/users/7301/study_tasks?status=1&offset=0&limit=15", "{\"total_count\":0,\"items\":[]}");
            cloud.store.put("/v1/users/7301/study_status_count", "{\"studying_require_course_count\":1,\"studying_count\":1,"
                    + "\"enrolling_count\":1}");
            cloud.store.put("/v1/users/7301/required_units?page=0&size=15&status=0%2C1", "{\"total_count\":1,\"items\":"
                    + "[{\"unit_id\":\"c2\",\"unit_type\":\"open-course\",\"unit_name\":\"安全生产\",\"progress\":20}]}");
            cloud.store.put("/v1/users/7301/study_units?status=0%2C1&group=course_barrier_group&page=0&size=15",
                    "{\"total_count\":1,\"items\":[{\"unit_id\":\"c1\",\"unit_type\":\"open-course\",\"unit_name\":\"消防知识\",\"progress\":50}]}");
            cloud.store.put("/v1/users/7301/study_units?status=2&group=course_barrier_group&page=0&size=15", "{\"total_count\":0}");
            cloud.store.put("/v1/users/7301/registrations?status=4&page=0&size=15",
                    "{\"total_count\":1,\"items\":[{\"unit_id\":\"r1\",\"unit_name\":\"急救培训\"}]}");
            final AppCompatActivity activity = openChannel();
            // The user id 7301 is shown as well, and 测评, 笔记 and 证书 appear once the seeded module
            // settings and the open measurement setting have loaded.
            CloudStoreRule.await(() -> texts(activity).containsAll(Arrays.asList("完成考试数: 3,学习时长: 12", "学习排名：第5名",
                    "7301", "入职必学", "已完成 1/4", "安全生产", "消防知识", "急救培训", "测评", "笔记", "证书")));
            // the voucher component is not in the app
            assertFalse(texts(activity).contains("学习券"));
        } finally {
            AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study").getComponentConfigBean().getProperties()
                    .remove("show_request_tab");
        }
    }

    @Test
    public void withNothingToStudyTheCentreShowsItsEmptyView() throws Exception {
        CertificatesSignIn.signIn("7302");
        cloud.store.put("/v1/projects/16/module_settings", "{\"module_settings\":[]}");
        cloud.store.put("/v1/projects/16/channels/measurement/setting", "{\"is_open\":0}");
        cloud.store.put("/v1/projects/16/setting_switches", "[]");
        cloud.store.put("/v1/users/7302/study_tasks?status=0&offset=0&limit=15", "{\"total_count\":0}");
        cloud.store.put("/v1/users/7302/study_tasks?status=1&offset=0&limit=15", "{\"total_count\":0}");
        // An empty count object and no tasks put the page on its empty view, and the task header
        // 我的任务 is left out.
        cloud.store.put("/v1/users/7302/study_status_count", "{}");
        final AppCompatActivity activity = openChannel();
        CloudStoreRule.await(() -> texts(activity).contains("还没有学习记录"));
        assertFalse(texts(activity).contains("我的任务"));
    }

    @Test
    public void signedOutTheCentreOpensTheSignInPage() throws Exception {
        // standIn records the addresses opened in the uc_component instead of opening them;
        // restore in the finally block puts the usual handling back.
        PageRecorder signIn = PageRecorder.standIn("com.nd.sdp.uc_component");
        try {
            // Nobody is signed in here, because @After signs out after every test, so the centre
            // asks once for the sign-in page with guest mode off.
            openChannel();
            assertEquals(Collections.singletonList("cmp://com.nd.sdp.uc_component/login?open_guest_mode=false"), signIn.pages);
        } finally {
            signIn.restore();
        }
    }
}
