/*
 * Checks three submit paths of the answer player. A manual submit asks through
 * ManualSubmitDialogFragment and only then saves answers and posts the submit. A paper past its
 * end time submits itself and waits in AutoSubmitDialogFragment. A submit that cannot reach the
 * cloud host leaves the player open with a toast. Saved and submitted bodies are read back through
 * CloudHost, and assertResultOpened checks that the finished player started the measure_result
 * page for the exam and session s1.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.answers;
import static com.nd.ele.android.measure.problem.PlayerPages.click;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.dialog;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterContainerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SubmitScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so this runs once per
     * finished player and after it has finished.
     */
    private static void assertResultOpened(FragmentActivity activity, String examId) {
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamCenterContainerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("measure_result", result.getStringExtra(ExamCenterContainerActivity.PAGE));
        assertEquals(examId, result.getStringExtra("exam_id"));
        assertEquals("s1", result.getStringExtra("session_id"));
    }

    /** Fails where a key of the body, at any depth, is also written under another spelling (exam_id and examId). */
    private static void assertEachKeyOnce(JsonNode body) {
        // Keys are folded by dropping underscores and lowercasing. exam_id and examId both become
        // examid, so the second add returns false and the assert fails with the whole body as its
        // message.
        Set<String> keys = new HashSet<>();
        for (Iterator<String> names = body.fieldNames(); names.hasNext(); ) {
            assertTrue(body.toString(), keys.add(names.next().replace("_", "").toLowerCase()));
        }
        // Iterating a JsonNode visits an object's values and an array's elements, so objects
        // nested in arrays are checked too. Value nodes have no fields and no children, which ends
        // the recursion.
        for (JsonNode child : body) {
            assertEachKeyOnce(child);
        }
    }

    @Test
    public void manualSubmitAsksFirstThenSavesTheAnswersAndOpensTheResult() throws Exception {
        seed(cloud.store, "m1", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "m1", "");
        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?"));
        click(currentBody(activity), "B. 2");
        activity.findViewById(R.id.tv_submit).performClick();
        final DialogFragment ask = dialog(activity, ManualSubmitDialogFragment.TAG);
        // One of three questions is answered, so the dialog counts 2 unanswered. The answers path
        // still holds the seeded [] because nothing is saved before confirming.
        assertTrue(texts(ask.getView()).contains("还有2题未作答，确定交卷吗？"));
        assertTrue(CloudHost.get(answers("m1")).equals("[]"));

        ask.getView().findViewById(R.id.tv_confirm_sure).performClick();
        CloudStoreRule.await(activity::isFinishing);
        String saved = CloudHost.get(answers("m1"));
        assertTrue(saved, saved.contains("\"question_id\":\"q1\"") && saved.contains("\"content\":\"B\""));
        String submitted = CloudHost.get("/v1/exams/m1/sessions/s1/submit");
        assertTrue(submitted.contains("\"session_id\":\"s1\""));
        // Both the saved answers and the submit body are parsed and checked for a key written
        // under two spellings.
        assertEachKeyOnce(new ObjectMapper().readTree(saved));
        assertEachKeyOnce(new ObjectMapper().readTree(submitted));
        assertResultOpened(activity, "m1");
    }

    @Test
    public void timeOutSubmitsWithoutAskingAndOpensTheResultOnConfirm() throws Exception {
        // The end time lies 1,000 ms in the past, so the player submits as soon as it opens and
        // shows AutoSubmitDialogFragment without any click.
        seed(cloud.store, "t1", System.currentTimeMillis() - 1000, PAPER, "[]");
        final FragmentActivity activity = open("response", "t1", "");
        final DialogFragment auto = dialog(activity, AutoSubmitDialogFragment.TAG);
        // The dialog's button text appears once the submit completes, and either label is
        // accepted. Until it is confirmed, the activity stays open.
        CloudStoreRule.await(() -> texts(auto.getView()).contains("查看结果") || texts(auto.getView()).contains("确定"));
        assertTrue(texts(auto.getView()).contains("作答时间到，已自动交卷"));
        assertTrue(CloudHost.get("/v1/exams/t1/sessions/s1/submit").contains("\"exam_id\":\"t1\""));
        assertFalse(activity.isFinishing());

        auto.getView().findViewById(R.id.tv_confirm_sure).performClick();
        assertTrue(activity.isFinishing());
        assertResultOpened(activity, "t1");
    }

    @Test
    public void aFailedSubmitSaysWhyAndStaysInTheAnswer() throws Exception {
        seed(cloud.store, "f1", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "f1", "");
        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?"));
        // Moving the cloud host to port 1 on the loopback address, after the paper has loaded,
        // makes the submit request fail.
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        activity.findViewById(R.id.tv_submit).performClick();
        final DialogFragment ask = dialog(activity, ManualSubmitDialogFragment.TAG);
        ask.getView().findViewById(R.id.tv_confirm_sure).performClick();
        // The confirm dialog goes away, a non-empty toast gives the reason, and the player does
        // not finish.
        CloudStoreRule.await(() -> !ask.isAdded());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
