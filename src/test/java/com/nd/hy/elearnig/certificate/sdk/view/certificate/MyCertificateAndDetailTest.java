/*
 * Tests the certificate pages as user 4001. It covers reaching my certificates from the my-study
 * function grid, paging that list, its empty state, and the detail page in both the applicable and
 * the not-yet-applicable case. Before each test the click throttle is reset and the user signs in,
 * and after each test the user signs out, so no test inherits a session or a recent click. Pages
 * are opened by cmp address through ExamCenterPages.open, replies come from the CloudStoreRule
 * store keyed by path and query, and await polls the shown texts until the asynchronous loads
 * land.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.GridView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.view.CertificateContainerActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.apply.CertificateApplyActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MyCertificateAndDetailTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() throws ReflectiveOperationException {
        // The last click is forgotten before signing in, so a click from an earlier test cannot be
        // taken as a double click.
        CertificatesSignIn.forgetLastClick();
        CertificatesSignIn.signIn("4001");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Joins JSON objects with commas for indexes from through to - 1, each with id c<i> and name
     * 证书<i>; for example, certificates(10, 12) yields c10 and c11.
     */
    private static String certificates(int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            items.append(i == from ? "" : ",").append("{\"id\":\"c").append(i).append("\",\"name\":\"证书").append(i).append("\"}");
        }
        return items.toString();
    }

    @Test
    public void myCertificatesListsTheCertificatesAndLoadsMoreAtTheBottom() throws Exception {
        cloud.store.put("/v1/users/4001/applicable_certificates", "{\"count\":1,\"items\":[{\"id\":\"a1\",\"name\":\"可申请\"}]}");
        // The count is 12: the first request returns 10 items, and the remaining 2 sit under
        // page=1&size=10, so the second page is zero-based index 1 with size 10.
        cloud.store.put("/v1/users/4001/certificates", "{\"count\":12,\"items\":[" + certificates(0, 10) + "]}");
        cloud.store.put("/v1/users/4001/certificates?page=1&size=10", "{\"count\":12,\"items\":[" + certificates(10, 12) + "]}");
        // my study's 证书 entry opens my certificates (project 16, which the 微课程 tab read from the sync key)
        com.nd.sdp.android.module.mutual.base.Config.sProjectId = 16;
        cloud.store.put("/v1/projects/16/module_settings", "{\"module_settings\":[]}");
        final Activity mine = open("cmp://com.nd.sdp.component.ele-my-study/mine");
        CloudStoreRule.await(() -> texts(mine).contains("证书"));
        GridView functions = mine.findViewById(R.id.gv_module_setting);
        // The grid entry is found by its text and clicked at its adapter position, which is the
        // first visible position plus the child index, because child indexes count only the views
        // currently shown.
        for (int i = 0; i < functions.getChildCount(); i++) {
            if (texts(functions.getChildAt(i)).contains("证书")) {
                functions.performItemClick(functions.getChildAt(i), functions.getFirstVisiblePosition() + i, 0);
            }
        }
        // The click only records the intent, so the container activity is built from it here.
        final Activity activity = Robolectric.buildActivity(CertificateContainerActivity.class, shadowOf(mine).getNextStartedActivity())
                .setup().get();
        CloudStoreRule.await(() -> texts(activity).contains("证书0"));
        assertTrue(texts(activity).contains("有1张证书可以申请"));
        assertTrue(texts(activity).contains("我的证书"));

        final RecyclerView list = activity.findViewById(R.id.rl_my_certificate);
        // The adapter count runs two above the certificates loaded: 12 for the first 10, then 14
        // once the remaining 2 arrive.
        assertEquals(12, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(11);
        // Idling the main looper for two seconds lets the smooth scroll reach the bottom, which is
        // what starts the load of the next page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        CloudStoreRule.await(() -> texts(activity).contains("证书11"));
        // Once all 12 of 12 are loaded, the list ends with the no-more footer.
        assertTrue(texts(activity).contains("没有更多了"));
    }

    @Test
    public void myCertificatesWithNoneShowsTheEmptyState() throws Exception {
        cloud.store.put("/v1/users/4001/applicable_certificates", "{\"count\":0,\"items\":[]}");
        cloud.store.put("/v1/users/4001/certificates", "{\"count\":0,\"items\":[]}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-certificate/my-certificate");
        CloudStoreRule.await(() -> texts(activity).contains("还没有获得证书"));
    }

    @Test
    public void certificateDetailShowsTheCertificateAndOpensTheApplication() throws Exception {
        // With status 0 and an appraise total of 7, the page shows the 7 and an enabled apply
        // button.
        cloud.store.put("/v1/certificates/c1", "{\"id\":\"c1\",\"name\":\"急救员证书\",\"introduction\":\"完成急救课程可申请\","
                + "\"status\":0,\"appraise_total\":7}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-certificate/detail?id=c1");
        CloudStoreRule.await(() -> texts(activity).contains("急救员证书"));
        assertTrue(texts(activity).contains("完成急救课程可申请"));
        assertTrue(texts(activity).contains("7"));
        Button apply = activity.findViewById(R.id.btn_apply);
        assertEquals("申请证书", apply.getText().toString());

        apply.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateApplyActivity.class.getName(), next.getComponent().getClassName());
        // The apply page receives the whole detail object, serialised under certificate_detail_vo,
        // not just its id.
        assertEquals("c1", ((CertificateDetailVo) next.getSerializableExtra("certificate_detail_vo")).getId());
    }

    @Test
    public void certificateNotYetApplicableListsItsConditions() throws Exception {
        // With status 1 and a condition list, the page lists each condition and disables the apply
        // button.
        cloud.store.put("/v1/certificates/c2", "{\"id\":\"c2\",\"name\":\"讲师证书\",\"status\":1,"
                + "\"apply_condition_list\":[\"完成全部课程\",\"考试合格\"]}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-certificate/detail?id=c2");
        CloudStoreRule.await(() -> texts(activity).contains("考试合格"));
        assertTrue(texts(activity).contains("完成全部课程"));
        assertFalse(activity.findViewById(R.id.btn_apply).isEnabled());
    }
}
