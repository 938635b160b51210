/*
 * Robolectric tests of the PK answering container in the zh-rCN locale. seed() stores the PK
 * detail, two single-choice questions and a mark for q1. answerFirstQuiz() opens the started
 * player, answers q1 and confirms, and submit() leaves through the submit dialog and returns the
 * intent the finished player started. The challenge and brushing tests follow that same seed,
 * answer, submit order. They differ in the entry helper and the stored reply, which decide whether
 * the rival's progress shows and which result page opens.
 */
package com.nd.ele.android.exp.pk.vp.container;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultFragment;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultFragment;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PkResponseContainerFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * Session s1 holding q1 and q2. It is both the challenge reply's challenger_pk_answer and the
     * whole brushing reply, so both modes play the same two questions.
     */
    private static final String SESSION = "{\"user_exam_session\":{\"user_exam_session_id\":\"s1\",\"question_ids\":[\"q1\",\"q2\"]}}";

    private void seed() throws Exception {
        cloud.store.put("/v1/pks/p1/detail", "{\"pk\":{\"name\":\"安全知识PK\"}}");
        cloud.store.put("/v1/questions/q1", WqPages.choice("q1", "一加一等于几"));
        cloud.store.put("/v1/questions/q2", WqPages.choice("q2", "二加二等于几"));
        // Marks q1 with score 5, which is the "5分" (5 points) both tests wait for in the title bar
        // after answering.
        cloud.store.put("/v1/user_paper_answers/s1/answers/q1/mark", "{\"question_id\":\"q1\",\"score\":5,\"status\":2}");
        FastClickUtil.isFastDoubleClick(-1);
    }

    private static FragmentActivity answerFirstQuiz(FragmentActivity from) throws Exception {
        final FragmentActivity activity = PlayerPages.next(from);
        // The question loads asynchronously, so the choice can only be clicked once the q1 prompt
        // is on screen.
        CloudStoreRule.await(() -> texts(activity).toString().contains("一加一等于几"));
        View page = activity.findViewById(R.id.vp_paper_player);
        PlayerPages.click(page, "B. 乙");
        assertTrue(PlayerPages.click(page, "确认"));
        return activity;
    }

    private static Intent submit(FragmentActivity activity) throws Exception {
        // Back on the player opens the dialog tagged submit_paper_confirm. Its button text is read
        // from the string resource so it follows the locale.
        activity.onBackPressed();
        DialogFragment confirm = PlayerPages.dialog(activity, "submit_paper_confirm");
        PlayerPages.click(confirm.getDialog().getWindow().getDecorView(), activity.getString(R.string.hy_pbm_confirm));
        // The next started intent is read only once the player is finishing, by which point it has
        // launched the result page.
        CloudStoreRule.await(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void challengeRunsTheQuizzesUnderBothPlayersProgressAndOpensTheChallengeResult() throws Exception {
        seed();
        // The reply names defender 99 with question scores 3 and 5. After q1 the title bar is
        // expected to show the defender's 3 beside the user's 5.
        cloud.store.put("/v1/pks/p1/challenges?reply", "{\"id\":\"r1\",\"defender\":" + PkPages.user(99, "李四", "质检部")
                + ",\"defender_pk_answer\":{\"question_scores\":[3,5]},\"challenger_pk_answer\":" + SESSION + "}");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkGoPageHelper.goPagePkMatch(from, "p1", "99");
        final FragmentActivity activity = answerFirstQuiz(from);
        CloudStoreRule.await(() -> texts(activity.findViewById(R.id.fl_title_bar)).containsAll(Arrays.asList("5分", "3分")));
        assertTrue(texts(activity.findViewById(R.id.fl_title_bar)).contains("李四"));
        // The challenge request sent to the cloud must carry the rival id passed to goPagePkMatch.
        assertTrue(CloudHost.get("/v1/pks/p1/challenges").contains("\"rival_id\":\"99\""));

        Intent result = submit(activity);
        // The result intent names the fragment to host and carries the reply's record id r1 in its
        // arguments bundle.
        assertEquals(PkChallengeResultFragment.class.getName(), result.getStringExtra("fragment"));
        assertEquals("r1", result.getBundleExtra("arguments").getString("pk_record_id"));
    }

    @Test
    public void brushingShowsOnlyTheUsersProgressAndOpensTheAnswerResult() throws Exception {
        seed();
        cloud.store.put("/v1/pks/p1/answers?reply", SESSION);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkGoPageHelper.goPagePkAnswer(from, "p1", null, true);
        final FragmentActivity activity = answerFirstQuiz(from);
        CloudStoreRule.await(() -> texts(activity.findViewById(R.id.fl_title_bar)).contains("5分"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_defender).getVisibility());

        Intent result = submit(activity);
        assertEquals(PkAnswerResultFragment.class.getName(), result.getStringExtra("fragment"));
    }

    @Test
    public void beforeThePaperLoadsTheExitBarLeaves() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Nothing is seeded for p9, so the paper does not load and the exit ("退出") bar is what the
        // test waits for.
        PkGoPageHelper.goPagePkAnswer(from, "p9", null, false);
        final FragmentActivity activity = PlayerPages.next(from);
        CloudStoreRule.await(() -> texts(activity).contains("退出"));
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
