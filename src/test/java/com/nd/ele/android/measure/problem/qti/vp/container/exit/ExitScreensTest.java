/*
 * Robolectric test of leaving the answer player through the exit dialog. One run answers and
 * leaves, and the answer is saved. One leaves without answering, and the sheet stays empty. One
 * points the cloud host at an address the save cannot reach, and a failure toast follows. Each
 * case seeds its own exam id, so one case's exam is kept apart from the next.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.answers;
import static com.nd.ele.android.measure.problem.PlayerPages.click;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.dialog;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ExitScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /** Opens the exam's answer, answers the first quiz when asked, presses back and confirms the exit. */
    private static FragmentActivity answerAndLeave(String examId, boolean answer, String host) throws Exception {
        final FragmentActivity activity = open("response", examId, "");
        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?"));
        // Choosing "B. 2" leaves an unsent answer for the exit to save.
        if (answer) {
            click(currentBody(activity), "B. 2");
        }
        // The host is switched only after answering, so the exit's save alone goes to it.
        if (host != null) {
            System.setProperty(CloudHost.PROPERTY, host);
        }
        activity.onBackPressed();
        final DialogFragment exit = dialog(activity, "ExitDialogFragment");
        assertTrue(texts(exit.getView()).contains("确定退出作答吗？已作答的内容会保存。"));
        exit.getView().findViewById(R.id.tv_confirm_sure).performClick();
        // The exit finishes the activity only after its save, so the test waits for it before
        // reading the store.
        CloudStoreRule.await(activity::isFinishing);
        return activity;
    }

    @Test
    public void exitSavesUnsentAnswersLeavesAtOnceWithoutAndSaysWhenTheSaveFails() throws Exception {
        seed(cloud.store, "x1", 0, PAPER, "[]");
        answerAndLeave("x1", true, null);
        assertTrue(CloudHost.get(answers("x1")).contains("\"content\":\"B\""));

        seed(cloud.store, "x2", 0, PAPER, "[]");
        answerAndLeave("x2", false, null);
        // Nothing was answered, so the exit writes nothing and the sheet stays as seeded.
        assertEquals("[]", CloudHost.get(answers("x2")));

        // Keeps the current host so that it can be restored before reading the store.
        String store = System.getProperty(CloudHost.PROPERTY);
        seed(cloud.store, "x3", 0, PAPER, "[]");
        // The save cannot reach this address, as the toast checked below shows.
        answerAndLeave("x3", true, "http://127.0.0.1:1");
        assertEquals("作答保存失败", ShadowToast.getTextOfLatestToast());
        // Restored before reading, so that CloudHost.get reads the seeded store, where the sheet
        // is unchanged.
        System.setProperty(CloudHost.PROPERTY, store);
        assertEquals("[]", CloudHost.get(answers("x3")));
    }
}
