/*
 * Drives the launcher's fourth tab into MutualContainerActivity on its "forcestudy" page, with
 * CloudStoreRule answering each request path with a canned JSON body. Each test seeds the store,
 * opens the screen through openTab, and waits with CloudStoreRule.await until the asynchronously
 * loaded text appears. It then checks the project id held in Config, the checked radio button, the
 * child fragment and the header menu. Config.sProjectId and the UCManager sign-in are
 * process-wide, so the test resets the first before each test and logs out after each one;
 * otherwise they would carry from one test to the next.
 */
package com.nd.sdp.android.module.mutual.view.compulsory;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.component.MainContainerActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.view.MutualContainerActivity;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rCN")
public class CompulsoryStudyTabTest {

    /**
     * The rule's store maps a request path to the body served for it, and tests fill it before
     * opening the screen.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void forgetTheProject() {
        // The project id is static and outlives a test. Resetting it to 0 makes the tab resolve it
        // again from src_key; otherwise an id of 12 or 15 left by another test would hide the
        // organisation tip and the project-id assertions.
        Config.sProjectId = 0;
    }

    @After
    public void signOut() {
        // Sign-in is held by the UCManager singleton, so a user signed in here would still be
        // signed in for the next test, including the signed-out one.
        UCManager.getInstance().logout();
    }

    /** Taps the launcher's 微课程 tab and starts the screen it opens. */
    private static AppCompatActivity openTab() {
        // setup() runs the launcher through create, start and resume, so the tab views exist.
        // Child index 3 is the fourth tab.
        MainContainerActivity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ((ViewGroup) launcher.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        // Under Robolectric the click only records the intent on the launcher's shadow. The test
        // reads it back and builds the target itself, which hands the intent's extras to the new
        // activity.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MutualContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("forcestudy", intent.getStringExtra(MutualContainerActivity.PAGE));
        return Robolectric.buildActivity(MutualContainerActivity.class, intent).setup().get();
    }

    /**
     * The page's top fragment sits in fl_container, and the tests look inside its child fragment
     * manager for "MainFragment".
     */
    private static Fragment tab(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void theTabShowsTheStudyTasksHomeForASignedInUser() throws Exception {
        CertificatesSignIn.signIn("7101");
        // The project id comes from the key's leading field, so "12:34:abc" gives project 12,
        // checked against Config.getProjectId below, and selects the study_types path for project
        // 12.
        cloud.store.put("/v1/configs/src_key", "{\"src_key\":\"12:34:abc\"}");
        cloud.store.put("/v1/projects/12/study_types", "{\"items\":[{\"code\":\"eforcelearn\",\"title\":\"必修\"}]}");
        final AppCompatActivity activity = openTab();
        // The load is asynchronous, so nothing below is meaningful until this text shows. The wait
        // polls the view texts rather than sleeping.
        CloudStoreRule.await(() -> texts(activity).contains("进行中"));
        assertEquals(12, Config.getProjectId());
        // For a signed-in user the mine button starts checked, and MainFragment is added under the
        // tab.
        assertEquals(R.id.ele_mf_rb_study_mine, ((RadioGroup) activity.findViewById(R.id.ele_mf_rg_study)).getCheckedRadioButtonId());
        assertNotNull(tab(activity).getChildFragmentManager().findFragmentByTag("MainFragment"));
        // No ele_menu property is set in this test, so the extension icon stays hidden; the
        // header-menu test sets it and expects the icon shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ele_mf_iv_extension).getVisibility());
    }

    @Test
    public void aKeyWithoutAProjectShowsTheOrganisationsTipATapRetriesAndNoChannelsShowTheLoadFailTip() throws Exception {
        CertificatesSignIn.signIn("7102");
        // The leading field is empty, so no project id can be read, and the screen shows the
        // organisation tip instead of loading study types.
        cloud.store.put("/v1/configs/src_key", "{\"src_key\":\":34:abc\"}");
        final AppCompatActivity activity = openTab();
        CloudStoreRule.await(() -> texts(activity).contains("获取组织信息失败，点击重试"));

        // The key and study types are replaced before the tap, so the retry reads project 15 and
        // gets an empty item list.
        cloud.store.put("/v1/configs/src_key", "{\"src_key\":\"15:34:abc\"}");
        cloud.store.put("/v1/projects/15/study_types", "{\"items\":[]}");
        activity.findViewById(R.id.ele_mf_tv_static_tip).performClick();
        // An empty channel list gives the load-fail tip while the main layout stays gone, even
        // though the project id is now set.
        CloudStoreRule.await(() -> texts(activity).contains("加载失败，点击重试"));
        assertEquals(15, Config.getProjectId());
        assertEquals(View.GONE, activity.findViewById(R.id.ele_mf_rl_main).getVisibility());
    }

    @Test
    public void signedOutTheMineTabIsRefusedAndFindCourseIsChecked() throws Exception {
        // No user signs in here, so the same seeded project is loaded for a visitor.
        cloud.store.put("/v1/configs/src_key", "{\"src_key\":\"12:34:abc\"}");
        cloud.store.put("/v1/projects/12/study_types", "{\"items\":[{\"code\":\"eforcelearn\",\"title\":\"必修\"}]}");
        final AppCompatActivity activity = openTab();
        final RadioGroup group = activity.findViewById(R.id.ele_mf_rg_study);
        // For a visitor the find-course button ends up checked once loading finishes.
        CloudStoreRule.await(() -> group.getCheckedRadioButtonId() == R.id.ele_mf_rb_find_course);
        // Checking the mine button is refused: the group falls back to find-course and
        // MainFragment is never added.
        group.check(R.id.ele_mf_rb_study_mine);
        assertEquals(R.id.ele_mf_rb_find_course, group.getCheckedRadioButtonId());
        assertNull(tab(activity).getChildFragmentManager().findFragmentByTag("MainFragment"));
    }

    @Test
    public void theHeaderMenuListsTheEleMenuItemsWhoseComponentsAreHeld() throws Exception {
        // The property goes on the shared AppFactory component config, which outlives the test.
        // The finally block removes it so that later tests again see a hidden extension icon.
        AppFactory.instance().getComponent("com.nd.hy.elearning").getComponentConfigBean().getProperties()
                .put("ele_menu", "search,qa,faq");
        try {
            CertificatesSignIn.signIn("7103");
            cloud.store.put("/v1/configs/src_key", "{\"src_key\":\"12:34:abc\"}");
            cloud.store.put("/v1/projects/12/study_types", "{\"items\":[{\"code\":\"eforcelearn\",\"title\":\"必修\"}]}");
            final AppCompatActivity activity = openTab();
            final View menu = activity.findViewById(R.id.ele_mf_iv_extension);
            CloudStoreRule.await(() -> texts(activity).contains("进行中"));
            assertEquals(View.VISIBLE, menu.getVisibility());
            menu.performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ele_mf_mask_view).getVisibility());
            // The popup is not part of the activity's views, so it is taken from the application
            // shadow as the latest popup shown.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView items = (ListView) popup.getContentView();
            // the FAQ's component is not in the app
            assertEquals(2, items.getAdapter().getCount());
            // The expected titles follow the order of the ele_menu list, with faq dropped.
            assertEquals("搜索", ((EleHeaderMenuItem) items.getAdapter().getItem(0)).getTitle());
            assertEquals("问答", ((EleHeaderMenuItem) items.getAdapter().getItem(1)).getTitle());
            // Tapping any item dismisses the popup and hides the mask, so the mask's visibility
            // follows the popup.
            items.performItemClick(null, 0, 0);
            assertFalse(popup.isShowing());
            assertEquals(View.GONE, activity.findViewById(R.id.ele_mf_mask_view).getVisibility());
        } finally {
            AppFactory.instance().getComponent("com.nd.hy.elearning").getComponentConfigBean().getProperties().remove("ele_menu");
        }
    }
}
