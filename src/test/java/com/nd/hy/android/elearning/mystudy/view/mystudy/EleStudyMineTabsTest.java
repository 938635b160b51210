/*
 * Tests the my-study tabs one at a time, each fragment hosted by show in a bare activity, with the
 * cloud store rule answering its unit and registration pages. A @Before seeds the two resource
 * types, which the tabs join into the TYPES query. The helpers row, units and confirm come from
 * EleStudyMineTest. The tests cover the not-started tab opening a unit and filtering, paging and
 * refreshing on the completed tab, a completed unit of another type, cancelling an enrolment by
 * long press and confirm, and the learning tab's failure view with its retry.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineTest.confirm;
import static com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineTest.row;
import static com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineTest.units;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.config.StudyStatus;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.PageRecorder;
import com.nd.smartcan.frame.util.CloudHost;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleStudyMineTabsTest {

    /**
     * The two seeded resource types joined by an encoded comma; each seeded unit path must carry
     * this exact query to match the tab's request.
     */
    private static final String TYPES = "unit_business_type=open-course%2Cauxo-train";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void resourceTypes() throws Exception {
        cloud.store.put("/v1/resource_types", "[{\"type\":\"open-course\"},{\"type\":\"auxo-train\"}]");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** Shows the tab the way my study's pager does. */
    private static AppCompatActivity show(Fragment tab) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the tab before returning, so its first load is already under way.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return activity;
    }

    @Test
    public void theNotStartedTabListsItsUnitsFiltersByTypeAndShowsItsEmptyState() throws Exception {
        CertificatesSignIn.signIn("7501");
        cloud.store.put("/v1/users/7501/study_units?status=0&" + TYPES + "&page=0&size=15", units("新员工须知"));
        cloud.store.put("/v1/users/7501/study_units?status=0&unit_business_type=auxo-train&page=0&size=15", units());
        final AppCompatActivity activity = show(EleStudyMineNotStartFragment.newInstance(false, false));
        CloudStoreRule.await(() -> texts(activity).contains("新员工须知"));

        PageRecorder course = PageRecorder.standIn("com.nd.sdp.component.elearning-course");
        try {
            row(activity.getWindow().getDecorView(), "新员工须知").performClick();
            // units gives the first row the id u0, so the tap opens ecourse with courseId=u0.
            assertEquals(Collections.singletonList("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=u0"), course.pages);
        } finally {
            course.restore();
        }

        // The sticky filter event narrows the type query to auxo-train alone, whose seeded page is
        // empty, so the tab switches to its empty text.
        EventBus.postEventSticky("ele_my_study_event_on_filter",
                Collections.singletonList(new SingleFilterResult("type", Arrays.asList("", "auxo-train"))));
        CloudStoreRule.await(() -> texts(activity).contains("暂无未开始的学习"));
        assertFalse(texts(activity).contains("新员工须知"));
    }

    /** Courses from to to of twenty. */
    private static String courses(int from, int to) {
        // For courses(15, 20) the names run from 课程15 to 课程19, and units numbers their ids from u0
        // again. replaceFirst then rewrites units' own total_count of 5 to 20, so the tab sees 20
        // units in all.
        String[] names = new String[to - from];
        for (int i = from; i < to; i++) {
            names[i - from] = "课程" + i;
        }
        return units(names).replaceFirst("\\{\"total_count\":\\d+", "{\"total_count\":20");
    }

    @Test
    public void theCompletedTabLoadsMoreAtTheBottomAndRefreshesWhenItsCountChanges() throws Exception {
        CertificatesSignIn.signIn("7502");
        cloud.store.put("/v1/users/7502/study_units?status=2&" + TYPES + "&page=0&size=15", courses(0, 15));
        cloud.store.put("/v1/users/7502/study_units?status=2&" + TYPES + "&page=1&size=15", courses(15, 20));
        final AppCompatActivity activity = show(new EleStudyMineCompletedFragment());
        final RecyclerView list = activity.findViewById(R.id.ele_study_list);
        // The adapter counts one item more than the loaded rows: 15 rows give 16, both pages' 20
        // rows give 21, and the single refreshed row gives 2.
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 16);
        // Scrolling to the last loaded position and idling the main looper for two seconds lets
        // the smooth scroll finish and the tab request page 1.
        list.smoothScrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 21);

        // Page 0 is replaced before the event, so the reload that the count-changed event triggers
        // fetches a single row.
        cloud.store.put("/v1/users/7502/study_units?status=2&" + TYPES + "&page=0&size=15", units("礼仪规范"));
        EventBus.postEvent("event_on_study_status_finish_count_changed");
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 2);
        // Scrolling back to the top lays out the refreshed row so that its text can be found.
        list.scrollToPosition(0);
        CloudStoreRule.await(() -> texts(activity).contains("礼仪规范"));
    }

    @Test
    public void aCompletedUnitOfAnotherTypeOpensNothingWhenTapped() throws Exception {
        CertificatesSignIn.signIn("7505");
        cloud.store.put("/v1/users/7505/study_units?status=2&" + TYPES + "&page=0&size=15",
                units("线下课程").replace("open-course", "offline-course"));
        final AppCompatActivity activity = show(new EleStudyMineCompletedFragment());
        CloudStoreRule.await(() -> texts(activity).contains("线下课程"));
        row(activity.getWindow().getDecorView(), "线下课程").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theEnrolmentTabCancelsAnEnrolmentAfterALongPressAndConfirm() throws Exception {
        CertificatesSignIn.signIn("7503");
        String page = "/v1/users/7503/registrations?status=4&page=0&size=15";
        cloud.store.put(page, "{\"total_count\":1,\"items\":[{\"unit_id\":\"r1\",\"unit_name\":\"志愿者培训\"}]}");
        // The cancel request for r1 is answered with an empty object.
        cloud.store.put("/v1/users/7503/registrations/r1", "{}");
        final AppCompatActivity activity = show(EleMyStudyEnrollUnderwayFragment.newInstance());
        CloudStoreRule.await(() -> texts(activity).contains("志愿者培训"));

        // The page is emptied before the cancel, so the reload afterwards finds no registrations
        // and shows the empty text.
        cloud.store.put(page, "{\"total_count\":0,\"items\":[]}");
        row(activity.getWindow().getDecorView(), "志愿者培训").performLongClick();
        confirm(activity);
        CloudStoreRule.await(() -> texts(activity).contains("暂无未开始的学习"));
        assertTrue(ShadowToast.showedToast("已取消报名"));
    }

    @Test
    public void theLearningTabShowsTheLoadFailureWhenTheStoreCantBeReachedAndRetries() throws Exception {
        CertificatesSignIn.signIn("7504");
        // The store address is saved and replaced by a port nothing listens on, so every request
        // fails until the address is restored.
        String store = System.getProperty(CloudHost.PROPERTY);
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        final AppCompatActivity activity = show(EleStudyMineLearningFragment.newInstance(false, false, StudyStatus.LEARNING));
        CloudStoreRule.await(() -> texts(activity).contains("重试"));

        // Restoring the address and seeding the page before the retry tap lets the reload succeed.
        System.setProperty(CloudHost.PROPERTY, store);
        cloud.store.put("/v1/users/7504/study_units?status=1&" + TYPES + "&page=0&size=15", units("消防知识"));
        // row returns the 重试 text view itself, because that text sits in no list.
        row(activity.getWindow().getDecorView(), "重试").performClick();
        CloudStoreRule.await(() -> texts(activity).contains("消防知识"));
    }
}
