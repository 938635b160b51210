/*
 * Drives the answer player in pass-barrier mode under Robolectric, with a three-question paper
 * seeded into the CloudStoreRule store and opened with response_type=pass_barrier. One test walks
 * the whole barrier. Confirming with nothing chosen raises the undo dialog. A chosen answer is
 * judged and stored before the pager moves on by itself. Submitting on the last question finishes
 * without a confirm dialog and starts the exam center result page. The other test checks that back
 * raises the exit dialog with the count of unfinished questions.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.click;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.dialog;
import static com.nd.ele.android.measure.problem.PlayerPages.first;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterContainerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ResponseBarrierScreensTest {

    /**
     * Holds the store that seed writes the paper into and that CloudHost.get reads saved answers
     * back from.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    @Test
    public void eachAnswerIsJudgedBeforeTheNextAndTheLastSubmitsWithoutAsking() throws Exception {
        seed(cloud.store, "p1", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "p1", "response_type=pass_barrier");
        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?") && texts(activity).contains("确定"));
        assertEquals("安全知识考试", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Confirming before any option is picked does not judge; the dialog under the
        // showUndoDialog tag appears instead, and its second text is the prompt to answer first.
        click(currentBody(activity), "确定");
        DialogFragment undo = dialog(activity, "showUndoDialog");
        assertEquals("请先作答", texts(undo.getDialog().getWindow().getDecorView()).get(1));
        ((AlertDialog) undo.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Picking B and then confirming sends the answer, so the answers path of session s1 holds
        // content B and the body shows the correct verdict.
        click(currentBody(activity), "B. 2");
        click(currentBody(activity), "确定");
        CloudStoreRule.await(() -> texts(currentBody(activity)).contains("回答正确"));
        assertTrue(CloudHost.get("/v1/exams/p1/sessions/s1/answers").contains("\"content\":\"B\""));
        // After the verdict the pager moves from item 0 to item 1 without a swipe; the await polls
        // until it has.
        final ViewPager pager = activity.findViewById(R.id.vp_problem);
        CloudStoreRule.await(() -> pager.getCurrentItem() == 1);

        // Item 2 is the last of the three questions, and its body carries the submit button in
        // place of confirm.
        pager.setCurrentItem(2);
        CloudStoreRule.await(() -> currentBody(activity) != null && texts(currentBody(activity)).contains("交卷"));
        first(currentBody(activity), EditText.class).setText("按规程操作");
        click(currentBody(activity), "交卷");
        // On the last barrier question, submit raises NoConfirmSubmitDialogFragment rather than
        // asking. The player then finishes and starts ExamCenterContainerActivity with exam_id p1.
        dialog(activity, NoConfirmSubmitDialogFragment.TAG);
        CloudStoreRule.await(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamCenterContainerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("p1", result.getStringExtra("exam_id"));
    }

    @Test
    public void backAsksBeforeLeavingTheBarrier() throws Exception {
        seed(cloud.store, "p2", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "p2", "response_type=pass_barrier");
        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?"));
        // With no question answered, back shows the exit dialog counting all 3 as unfinished. The
        // dialog's tv_confirm_cancel button is the one that leaves, so the activity is finishing
        // right after the click.
        activity.onBackPressed();
        DialogFragment exit = dialog(activity, BarrierExitDialogFragment.TAG);
        assertTrue(texts(exit.getView()).contains("还有3题未完成，确定退出闯关吗？"));
        exit.getView().findViewById(R.id.tv_confirm_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
