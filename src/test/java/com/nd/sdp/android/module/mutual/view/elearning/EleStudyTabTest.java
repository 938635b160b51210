/*
 * Covers two paths through the e-learning study tab. The first opens MutualContainerActivity
 * straight on its "main" page: project 16 is resolved from src_key, the channels load, and
 * checking the mine tab swaps in the study centre fragment. The second checks that
 * AppFactory.goPage forwards an enroll page of the e-learning component to the enroll component,
 * keeping its query. The CloudStoreRule store serves every request, and each test logs the user
 * out afterwards.
 */
package com.nd.sdp.android.module.mutual.view.elearning;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenterFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.view.MutualContainerActivity;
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

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rCN")
public class EleStudyTabTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void theMainPageShowsTheChannelsAndItsMineTabTheStudyCentreOfTheKeysProject() throws Exception {
        // This class has no @Before, so the static project id is reset here. Otherwise an id left
        // by another test would bypass resolving 16 from the key.
        Config.sProjectId = 0;
        CertificatesSignIn.signIn("7201");
        // The leading field 16 selects every projects/16 path seeded below.
        cloud.store.put("/v1/configs/src_key", "{\"src_key\":\"16:34:abc\"}");
        cloud.store.put("/v1/projects/16/study_types", "{\"items\":[{\"code\":\"emylearn\",\"title\":\"我的学习\"}]}");
        cloud.store.put("/v1/projects/16/module_settings", "{\"module_settings\":[{\"type\":2,\"status\":1},"
                + "{\"type\":3,\"status\":1},{\"type\":4,\"status\":1}]}");
        cloud.store.put("/v1/projects/16/channels/measurement/setting", "{\"is_open\":1}");
        cloud.store.put("/v1/projects/16/setting_switches", "[]");
        // The intent is built directly with PAGE "main" instead of through the launcher tab, which
        // opens the "forcestudy" page.
        Intent intent = new Intent(AppFactory.instance().getApplicationContext(), MutualContainerActivity.class)
                .putExtra(MutualContainerActivity.PAGE, "main");
        final AppCompatActivity activity = Robolectric.buildActivity(MutualContainerActivity.class, intent).setup().get();
        CloudStoreRule.await(() -> texts(activity).contains("学习中心"));

        ((RadioGroup) activity.findViewById(R.id.ele_mf_rg_study)).check(R.id.ele_mf_rb_study_mine);
        FragmentManager tab = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager();
        assertTrue(tab.findFragmentByTag("EleStudyCenterFragment") instanceof EleStudyCenterFragment);
        assertTrue(tab.findFragmentByTag("EleSubTabFragment").isHidden());
        // These labels come in after the centre fragment loads its own data, so they are awaited
        // rather than asserted at once.
        CloudStoreRule.await(() -> texts(activity).containsAll(Arrays.asList("测评", "笔记", "证书")));
    }

    @Test
    public void enrolmentIsHandedOnToTheEnrollComponent() throws Exception {
        PageRecorder enroll = PageRecorder.standIn("com.nd.sdp.component.elearn-enroll");
        try {
            FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The page is asked of the e-learning component; only the component part of the
            // address changes, and the unit_id query carries over unchanged.
            AppFactory.instance().goPage(from, "cmp://com.nd.hy.elearning/enroll?unit_id=u1");
            assertEquals(Collections.singletonList("cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=u1"), enroll.pages);
        } finally {
            enroll.restore();
        }
    }
}
