/*
 * Checks the exam, custom-exam and competition result pages opened through the page router with
 * seeded exam and session answers, some of them for a signed-in user. The dialog helper looks up a
 * tagged dialog in the page fragment's child manager, then in the activity's own manager. With it,
 * the tests check that the wrong-question tip appears on the first open of a result and not on a
 * second one, and that the reward dialog shows the seeded tip. The custom result opens a WebView
 * page whose URL joins the result_url and result_code.
 */
package com.nd.hy.android.e.exam.center.main.view.result;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.view.result.competition.UserRewardDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.WrongCollectionTipDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.custom.CustomExamWebViewActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ResultScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Logging out after each test keeps one test's signed-in account from carrying into the next.
     */
    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Password and org are fixed; only the account varies. A failed login becomes an
     * AssertionError, and a cancelled one is ignored.
     */
    private static void signIn(String account) {
        UCManager.getInstance().login(account, "pw", "org", new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser user) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Returns the dialog with the tag from the child manager of the fragment in fl_container, or
     * else from the activity's manager, or null when neither holds it.
     */
    private static DialogFragment dialog(Activity activity, String tag) {
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        Fragment found = page.getChildFragmentManager().findFragmentByTag(tag);
        if (found == null) {
            found = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        }
        return (DialogFragment) found;
    }

    @Test
    public void examResultShowsTheScoreAndTheWrongCollectionTipOnce() throws Exception {
        // The exam result is checked for a signed-in account, and the tip is expected only on the
        // first of two opens of the same result.
        signIn("2001");
        cloud.store.put("/v1/exam_center/exams/e1", "{\"exam_id\":\"e1\",\"name\":\"安全知识考试\",\"status\":64}");
        // A score of 85 against passing_score 60 is expected to show the pass label, and
        // cost_times 600 to show 10 minutes 0 seconds (600 = 10 × 60).
        cloud.store.put("/v1/exam_center/exams/e1/sessions/s1", "{\"session_id\":\"s1\",\"name\":\"安全知识考试\",\"status\":64,"
                + "\"passing_score\":60,\"user_exam_data\":{\"score\":85,\"cost_times\":600,\"paper_question_type\":1,"
                + "\"correct_rate\":85,\"start_time\":\"2020-01-01T00:00:00.000+0000\"}}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/measure_result?exam_id=e1&session_id=s1&source=exam");
        CloudStoreRule.await(() -> texts(activity).contains("85"));
        assertTrue(texts(activity).contains("安全知识考试"));
        assertTrue(texts(activity).contains("通过"));
        assertTrue(texts(activity).contains("10分0秒"));
        assertTrue(texts(activity).contains("本次作答已结束"));
        // The answer-record entry is expected to be hidden for this result.
        assertFalse(texts(activity).contains("作答记录"));

        DialogFragment tip = dialog(activity, WrongCollectionTipDialogFragment.TAG);
        // The tip fragment is looked up once the page has loaded; its view is created later, so
        // the test waits for it.
        CloudStoreRule.await(() -> tip.getView() != null);
        assertTrue(texts(tip.getView()).contains("答错的题目已收入错题本，可随时复习"));
        assertTrue(texts(tip.getView()).contains("我知道了"));

        // Opening the same result again is expected to load the score but not show the tip again.
        final Activity again = open("cmp://com.nd.elearning.exam-center/measure_result?exam_id=e1&session_id=s1&source=exam");
        CloudStoreRule.await(() -> texts(again).contains("85"));
        assertEquals(null, dialog(again, WrongCollectionTipDialogFragment.TAG));
    }

    @Test
    public void customExamResultShowsTheResultCodeAndOpensTheResultPage() throws Exception {
        cloud.store.put("/v1/exam_center/exams/p1", "{\"exam_id\":\"p1\",\"name\":\"性格测评\",\"status\":64}");
        cloud.store.put("/v1/exam_center/exams/p1/sessions/s1", "{\"name\":\"性格测评\",\"status\":64,"
                + "\"user_exam_data\":{\"result_code\":\"INTJ\",\"result_url\":\"https://result.example/code/\"}}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/measure_result?exam_id=p1&session_id=s1&module_type=custom_exam");
        CloudStoreRule.await(() -> texts(activity).contains("测评结果：INTJ"));

        activity.findViewById(R.id.tv_result_query_detail).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomExamWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The started intent is turned into a real activity so that its title and WebView can be
        // inspected.
        Activity page = Robolectric.buildActivity(CustomExamWebViewActivity.class, web).setup().get();
        assertTrue(texts(page).contains("性格测评"));
        assertEquals("https://result.example/code/INTJ", shadowOf((WebView) page.findViewById(R.id.wv_result)).getLastLoadedUrl());
    }

    @Test
    public void competitionResultShowsTheRankAndTheReward() throws Exception {
        // The account is 2002 because the ranking path seeded below is keyed by that user id.
        signIn("2002");
        cloud.store.put("/v1/exam_center/exams/c1", "{\"exam_id\":\"c1\",\"name\":\"知识竞赛\",\"type\":2,\"status\":64}");
        // correct_count 8 of question_count 10 is expected as 8/10, correct_rate 80 as 80%, and
        // cost_times 95 as 1 minute 35 seconds (95 = 60 + 35).
        cloud.store.put("/v1/exam_center/exams/c1/sessions/s1", "{\"name\":\"知识竞赛\",\"status\":64,\"user_exam_data\":"
                + "{\"correct_count\":8,\"question_count\":10,\"correct_rate\":80,\"cost_times\":95}}");
        cloud.store.put("/v1/exam_center/exams/c1/users/2002/ranking", "{\"user_id\":2002,\"ranking\":3}");
        cloud.store.put("/v1/exam_center/exams/c1/sessions/s1/reward", "{\"tip\":\"获得10积分\"}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/measure_result?exam_id=c1&session_id=s1&module_type=competition");
        // The rank 3 from the ranking answer is used as the sign that the page has loaded.
        CloudStoreRule.await(() -> texts(activity).contains("3"));
        assertTrue(texts(activity).contains("8/10"));
        assertTrue(texts(activity).contains("80%"));
        assertTrue(texts(activity).contains("1分35秒"));
        assertTrue(texts(activity).contains("最高分排名"));

        // The reward dialog appears only after its own request returns, so the test waits both for
        // the fragment and for its view.
        CloudStoreRule.await(() -> dialog(activity, UserRewardDialogFragment.TAG) != null
                && dialog(activity, UserRewardDialogFragment.TAG).getView() != null);
        assertTrue(texts(dialog(activity, UserRewardDialogFragment.TAG).getView()).contains("获得10积分"));
    }
}
