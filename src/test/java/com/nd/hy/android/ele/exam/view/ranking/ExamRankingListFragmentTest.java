/*
 * Checks the exam ranking page under Robolectric. The cloud store rule answers the ranking
 * requests, user 3001 is signed in around each test, and each test opens the page by its cmp
 * address and waits on its texts. One test reads the board and the user's own rank, best score and
 * time. Another opens a challenge ranking for a session with an empty board. The last uses an
 * unseeded exam to reach the error text.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ExamRankingListFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() {
        // A failed sign-in throws from the callback, so the test fails before any page opens.
        UCManager.getInstance().login("3001", "pw", "org", new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser result) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException ex) {
                throw new AssertionError(ex);
            }
        });
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void showsTheRankingAndTheUsersPlace() throws Exception {
        // The user's own row has ranking 2, best_score 92.5 and cost_times 754; the page shows 754
        // seconds as 12:34 (12 × 60 + 34).
        cloud.store.put("/v1/exams/e1/users/3001/ranking", "{\"user_id\":\"3001\",\"ranking\":2,\"best_score\":92.5,\"cost_times\":754}");
        // The board lists both users in the seeded order, so 李雷 with 98 and the user's own name
        // both appear.
        cloud.store.put("/v1/exams/e1/rankings", "{\"count\":2,\"items\":["
                + "{\"user_id\":\"3005\",\"user_name\":\"李雷\",\"best_score\":98,\"cost_times\":600},"
                + "{\"user_id\":\"3001\",\"user_name\":\"韩梅梅\",\"best_score\":92.5,\"cost_times\":754}]}");
        final Activity activity = open("cmp://com.nd.hy.e-exam/exam_ranking?exam_id=e1");
        CloudStoreRule.await(() -> texts(activity).contains("韩梅梅"));
        assertTrue(texts(activity).contains("李雷"));
        assertTrue(texts(activity).contains("98"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_my_ranking)).getText().toString());
        assertEquals("92.5", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("12:34", ((TextView) activity.findViewById(R.id.tv_mine_percent)).getText().toString());
        assertTrue(texts(activity).contains("我的排名"));
    }

    @Test
    public void challengeRankingUsesTheSessionsRankAndAnEmptyBoardSaysSo() throws Exception {
        // With session_id and ranking_type=2 the page reads the session's ranking path; ranking 0
        // is shown as - and the session's score field supplies 40.
        cloud.store.put("/v1/exams/c1/sessions/s1/ranking", "{\"user_id\":\"3001\",\"ranking\":0,\"score\":40}");
        // count 0 with no items puts 暂无排行 on the board.
        cloud.store.put("/v1/exams/c1/rankings", "{\"count\":0,\"items\":[]}");
        final Activity activity = open("cmp://com.nd.hy.e-exam/exam_ranking?exam_id=c1&session_id=s1&ranking_type=2");
        CloudStoreRule.await(() -> texts(activity).contains("暂无排行"));
        assertEquals("-", ((TextView) activity.findViewById(R.id.tv_my_ranking)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("挑战排名", ((TextView) activity.findViewById(R.id.tv_my_ranking_title)).getText().toString());
    }

    @Test
    public void aFailedRequestShowsTheError() throws Exception {
        final Activity activity = open("cmp://com.nd.hy.e-exam/exam_ranking?exam_id=none");
        // Nothing is seeded for none; the error text carries more than the status code, so the
        // check looks for 404 inside any shown text.
        CloudStoreRule.await(() -> texts(activity).stream().anyMatch(t -> t.contains("404")));
    }
}
