/*
 * Robolectric test of redoing wrong questions in the paper player. The redo button on the set's
 * list starts a session holding q1 to q3. The test answers q1 against a seeded mark and walks the
 * answer card's tabs to jump to the third quiz. Pressing back then submits and shows the result
 * dialog. Quiz pages are found by their shown text, because the pager builds them lazily.
 */
package com.nd.ele.android.exp.wq.response;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WqResponseContainerFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * Finds the pager child whose text has the "n.（" title for the zero-based position, so
     * position 0 matches "1.（". Position 2 also matches the unsupported-type notice. Returns null
     * while the page isn't built, which is why callers wait on it.
     */
    private static View page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_paper_player);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).toString().contains((position + 1) + ".（")
                    || position == 2 && texts(pager.getChildAt(i)).contains("暂不支持该题型")) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * One list of texts per answer-card tab page, used to wait until a tab shows the expected
     * numbers.
     */
    private static List<List<String>> tabPages(ViewPager tabs) {
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown.add(texts(tabs.getChildAt(i)));
        }
        return shown;
    }

    @Test
    public void redoesTheListedWrongQuestionsInThePaperPlayerAndShowsTheResultAfterSubmitting() throws Exception {
        WqPages.seed(cloud.store);
        // Clears the double-click guard so that an earlier test's click does not swallow the redo
        // click.
        FastClickUtil.isFastDoubleClick(-1);
        final FragmentActivity list = WqPages.openSet();
        CloudStoreRule.await(() -> texts(list).contains("错题1"));
        list.findViewById(R.id.fl_redo).performClick();
        // The redo starts its activity asynchronously, so the test waits for the intent before
        // building it.
        CloudStoreRule.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        final FragmentActivity activity = PlayerPages.next(list);
        CloudStoreRule.await(() -> page(activity, 0) != null);
        String session = ExpCacheManager.getInstance().getUserPaperAnswerId();
        assertTrue(CloudHost.get("/v1/wrong_question_sessions/" + session).contains("\"question_ids\":[\"q1\",\"q2\",\"q3\""));
        assertEquals(3, ExpCacheManager.getInstance().getProblemContext().getCurrentQuizCount());

        // The mark is seeded before confirming, so the confirm fetch gets score 5 and status 2.
        // The page then shows the correct-answer line and hides the confirm button.
        cloud.store.put("/v1/user_paper_answers/" + session + "/answers/q1/mark", "{\"question_id\":\"q1\",\"score\":5,\"status\":2}");
        PlayerPages.click(page(activity, 0), "B. 乙");
        assertTrue(PlayerPages.click(page(activity, 0), "确认"));
        CloudStoreRule.await(() -> texts(page(activity, 0)).toString().contains("回答正确"));
        assertFalse(texts(page(activity, 0)).contains("确认"));
        // The stored answer is nested JSON, hence the escaped quotes around B.
        assertTrue(CloudHost.get("/v1/user_paper_answers/" + session + "/answers/q1").contains("\\\"value\\\":[\\\"B\\\"]"));

        activity.findViewById(R.id.tv_answer_card).performClick();
        DialogFragment card = PlayerPages.dialog(activity, "AnswerCardDialogFragment");
        assertTrue(texts(card.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("全部", "已做", "未做", "已标记")));
        ViewPager tabs = card.getDialog().findViewById(R.id.vp_answer_card);
        // Tab 1 lists only 1, the answered quiz, and tab 2 lists 2 and 3, the unanswered ones. Tab
        // 0 lists all three.
        tabs.setCurrentItem(1);
        CloudStoreRule.await(() -> tabPages(tabs).contains(Arrays.asList("1")));
        tabs.setCurrentItem(2);
        CloudStoreRule.await(() -> tabPages(tabs).contains(Arrays.asList("2", "3")));
        tabs.setCurrentItem(0);
        CloudStoreRule.await(() -> tabPages(tabs).contains(Arrays.asList("1", "2", "3")));
        assertTrue(PlayerPages.click(card.getDialog().getWindow().getDecorView(), "3"));
        CloudStoreRule.await(() -> !card.isAdded());
        // Clicking "3" closes the card and moves the pager to zero-based index 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_paper_player)).getCurrentItem());
        CloudStoreRule.await(() -> page(activity, 2) != null);

        // Back on the player leads to the result dialog in the container's child manager: 3
        // quizzes, 1 right. The submit call carries the session id.
        activity.onBackPressed();
        final FragmentManager container = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager();
        CloudStoreRule.await(() -> container.findFragmentByTag(WqResultDialogFragment.TAG) != null);
        DialogFragment result = (DialogFragment) container.findFragmentByTag(WqResultDialogFragment.TAG);
        assertTrue(texts(result.getDialog().getWindow().getDecorView()).contains("共 3 题，答对 1 题"));
        assertTrue(CloudHost.get("/v1/user_paper_answers/" + session + "/submit").contains(session));
    }
}
