/*
 * Robolectric tests of the exercise result page as user 4002, opened with the same query the exam
 * player passes. The page reads session s1's result from the store and shows a summary with the
 * accuracy. It shows the wrong-set tip on the first visit only and starts the analysis page. It
 * also starts the next chapter, or a restart, as a new session before finishing.
 */
package com.nd.ele.exercise.view;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ExerciseResultFragmentTest {

    /** The result page as the exam player opens it: its result_cmp with the exercise session as exam_id. */
    private static final String RESULT = "cmp://com.nd.sdp.component.e-exercise-course/result?latest_time=100&course_id=c1"
            + "&tag_type=catalogue&tag_value=t1&tag_name=%E7%AC%AC%E4%B8%80%E7%AB%A0&is_show_qa=true&qa_param="
            + Uri.encode("{\"target_name\":\"课程 > 第一章\"}") + "&exam_id=s1&module_type=exercise";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() {
        CertificatesSignIn.signIn("4002");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Looks up the tip dialog by tag in the child fragment manager of the activity's first
     * fragment, so it needs that fragment to exist.
     */
    private static boolean tipShown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(WrongSetTipDialogFragment.TAG) != null;
    }

    @Test
    public void theAccuracyShowsTheTipOnceAndTheNextChapterAndAnalysisStart() throws Exception {
        // Seven correct out of nine must read 77%, so the accuracy is cut down rather than rounded
        // from 77.8.
        cloud.store.put("/v1/exercise_sessions/s1/result", "{\"exercise_result\":{\"session_id\":\"s1\",\"total_question\":9,"
                + "\"done_question\":9,\"correct_question\":7},\"next_course_tag\":{\"tag_type\":\"catalogue\",\"tag_value\":\"t2\",\"tag_name\":\"第二章\"}}");
        final Activity activity = open(RESULT);
        CloudStoreRule.await(() -> texts(activity).contains("9 题已做，正确率 77%"));
        assertTrue(texts(activity).contains("下一章：第二章"));
        assertTrue(texts(activity).contains("练习下一章"));
        // The tip appears on this first visit; reopening the same result below must not show it
        // again.
        CloudStoreRule.await(() -> tipShown(activity));

        activity.findViewById(R.id.tv_analyse).performClick();
        // Analysis opens the history page for the same session id, s1.
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals("history", analysis.getStringExtra("page"));
        assertEquals("s1", analysis.getStringExtra("exam_id"));

        // Practising the next chapter posts a new session with tag t2 and ten questions, then
        // finishes this page and starts the player.
        activity.findViewById(R.id.btn_learn_next).performClick();
        CloudStoreRule.await(activity::isFinishing);
        String session = CloudHost.get("/v1/exercise_sessions");
        assertTrue(session.contains("\"tag_value\":\"t2\",\"question_count\":10"));
        String resultCmp = Uri.decode(shadowOf(activity).getNextStartedActivity().getStringExtra("result_cmp"));
        assertTrue(resultCmp.contains("tag_name=" + Uri.encode("第二章")));
        // The next result address must carry qa_param with the target name ending in the next
        // chapter, and with t2 inside as an escaped nested JSON string.
        String qaParam = Uri.decode(Uri.parse(resultCmp).getQueryParameter("qa_param"));
        assertTrue(qaParam, qaParam.contains("\"target_name\":\"课程 > 第二章\"") && qaParam.contains("\\\"cata_id\\\":\\\"t2\\\""));

        final Activity again = open(RESULT);
        CloudStoreRule.await(() -> texts(again).contains("9 题已做，正确率 77%"));
        assertFalse(tipShown(again));
    }

    @Test
    public void noQuestionsGiveZeroAccuracyAndTheLastChapterNoNextButton() throws Exception {
        // With no next_course_tag and zero questions, the page must show 0% rather than fail on
        // dividing by zero, and must hide the next-chapter button.
        cloud.store.put("/v1/exercise_sessions/s1/result", "{\"exercise_result\":{\"session_id\":\"s1\",\"total_question\":0,"
                + "\"done_question\":0,\"correct_question\":0}}");
        final Activity activity = open(RESULT);
        CloudStoreRule.await(() -> texts(activity).contains("0 题已做，正确率 0%"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_learn_next).getVisibility());
        assertFalse(tipShown(activity));

        activity.findViewById(R.id.btn_restart).performClick();
        CloudStoreRule.await(activity::isFinishing);
        // Restarting posts a session for the same chapter, t1, with question_count 0.
        assertTrue(CloudHost.get("/v1/exercise_sessions").contains("\"tag_value\":\"t1\",\"question_count\":0"));
    }
}
