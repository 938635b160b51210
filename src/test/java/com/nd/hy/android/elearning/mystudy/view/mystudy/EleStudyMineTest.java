/*
 * Tests the my-study page opened by its cmp address and holds the helpers that the tab tests
 * share. row finds a list row by its shown text, confirm presses the positive button of the page's
 * confirm dialog, and units builds the unit-page JSON that the store returns. One test checks the
 * tab titles with their counts, the units in each tab and cancelling by long press. The other
 * checks that the enrolment tab is dropped when nothing is enrolling.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleStudyMineTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** The list row that shows the text, or the text's view when it is in no list. */
    static View row(View view, String text) {
        // A match is a text view whose whole text equals text; from it, the climb goes up through
        // parents until the next parent is a RecyclerView or is not a view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // If the climb stops under a RecyclerView, that child is the row; otherwise no list
            // holds the text and the text view itself is returned.
            return row.getParent() instanceof RecyclerView ? row : view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth first in order, so the first match wins; null means that
            // no view in the tree shows the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Confirms the dialog that the activity shows (earlier tests' pages still receive the bus's events). */
    static void confirm(FragmentActivity activity) {
        // Idling the main looper first lets the dialog fragment be added and shown before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String units(String... names) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // Ids run u0, u1 and so on by position, and every unit is open-course with status 1
            // and progress 30. total_count equals the number of names, so units() gives an empty
            // page with count 0.
            items.append(i == 0 ? "" : ",").append("{\"unit_id\":\"u").append(i).append("\",\"unit_type\":\"open-course\",\"unit_name\":\"")
                    .append(names[i]).append("\",\"status\":1,\"progress\":30}");
        }
        return "{\"total_count\":" + names.length + ",\"items\":[" + items + "]}";
    }

    @Test
    public void myStudyShowsTheTabsWithCountsTheirUnitsAndCancelsAnEnrolmentAfterALongPress() throws Exception {
        CertificatesSignIn.signIn("7401");
        // The tab titles take these counts: 学习中(2), 已完成(1) and 报名中(1).
        cloud.store.put("/v1/users/7401/study_status_count", "{\"studying_count\":2,\"finish_count\":1,\"enrolling_count\":1}");
        // the project the 微课程 tab read from the sync key
        com.nd.sdp.android.module.mutual.base.Config.sProjectId = 16;
        cloud.store.put("/v1/projects/16/channels/measurement/setting", "{\"is_open\":1}");
        cloud.store.put("/v1/resource_types", "[{\"type\":\"open-course\"},{\"type\":\"auxo-train\"}]");
        String types = "unit_business_type=open-course%2Cauxo-train&page=0&size=15";
        cloud.store.put("/v1/users/7401/study_units?status=1&" + types, units("消防知识", "急救常识"));
        cloud.store.put("/v1/users/7401/study_units?status=2&" + types, units("礼仪规范"));
        cloud.store.put("/v1/users/7401/registrations?status=4&page=0&size=15",
                "{\"total_count\":1,\"items\":[{\"unit_id\":\"r1\",\"unit_name\":\"志愿者培训\"}]}");
        // 消防知识 is the first unit on the learning page, so its id is u0, and cancelling it sends
        // the request that this path answers.
        cloud.store.put("/v1/users/7401/registrations/u0", "{}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-my-study/mine");
        CloudStoreRule.await(() -> texts(activity).contains("学习中(2)"));
        CloudStoreRule.await(() -> texts(activity).containsAll(Arrays.asList("消防知识", "礼仪规范", "志愿者培训", "测评")));
        assertTrue(texts(activity).contains("我的学习"));
        assertTrue(texts(activity).contains("已完成(1)"));
        assertTrue(texts(activity).contains("报名中(1)"));

        row(activity.getWindow().getDecorView(), "消防知识").performLongClick();
        confirm((FragmentActivity) activity);
        // The cancel succeeds against the seeded u0 path, and the page reports it with the 已取消报名
        // toast.
        CloudStoreRule.await(() -> ShadowToast.showedToast("已取消报名"));
    }

    @Test
    public void withNoEnrolmentUnderwayTheEnrolmentTabIsRemoved() throws Exception {
        CertificatesSignIn.signIn("7402");
        // enrolling_count 0 removes the enrolment tab, which leaves two tabs.
        cloud.store.put("/v1/users/7402/study_status_count", "{\"studying_count\":1,\"finish_count\":0,\"enrolling_count\":0}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-my-study/mine");
        CloudStoreRule.await(() -> texts(activity).contains("学习中(1)"));
        assertTrue(texts(activity).contains("已完成(0)"));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.ele_fg_study_mine_indicator)).getTabCount());
    }
}
