/*
 * Builds two choice quizzes from WqPages JSON, runs PaperPlayerFragment with can-do marking and a
 * next button, and drives it page by page. It checks that the next button stays disabled until a
 * quiz is answered, that marking "我不会做" keeps isCando false through a later choice, that next
 * turns the pager, that the second quiz's isCando becomes true once answered, and that next on the
 * last quiz asks before submitting.
 */
package com.nd.ele.android.exp.core.player.paper;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PaperPlayerFragmentTest {

    /**
     * ViewPager children need not be in page order, so the page is found by its number: position 0
     * looks for "1.（". Returns null until the pager and that page are laid out, which is why
     * callers wait on it.
     */
    private static View page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_paper_player);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).toString().contains((position + 1) + ".（")) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theCanDoBarMarksAQuizAndItsNextButtonMovesOnAfterAnsweringThenAsksBeforeSubmitting() throws Exception {
        List<Quiz> quizzes = new ArrayList<>();
        for (String json : Arrays.asList(WqPages.choice("q1", "一加一等于几"), WqPages.choice("q2", "二加二等于几"))) {
            // Each Question JSON is turned into a Quiz the way the player's own loading does.
            quizzes.add(ExpResourceManager.transformQuestionToQuiz(ObjectMapperUtils.getMapperInstance().readValue(json, Question.class)));
        }
        final ProblemContext problemContext = new ProblemContext();
        problemContext.setProblemType(ProblemContext.TYPE_RESPONSE);
        problemContext.setQuizzes(quizzes);
        // The session id is the one given to the fragment's config below.
        ExpCacheManager.getInstance().init(problemContext, "s-cando", "p1", Arrays.asList("q1", "q2"), "练习");
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fl_container);
        activity.setContentView(container);
        // commitNow builds the fragment at once, so the waits below only need the pages' loading.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, PaperPlayerFragment.newInstance(
                new ExpCoreConfig.Builder().setSessionId("s-cando").setProblemType(ProblemContext.TYPE_RESPONSE)
                        .setIsMarkCando(true).setShowNextBtn(true).build())).commitNow();
        FastClickUtil.isFastDoubleClick(-1);
        CloudStoreRule.await(() -> page(activity, 0) != null && texts(page(activity, 0)).contains("我不会做"));

        View next = page(activity, 0).findViewById(R.id.tv_next_btn);
        assertFalse(next.isEnabled());
        PlayerPages.click(page(activity, 0), "我不会做");
        assertEquals(Boolean.FALSE, problemContext.getUserAnswer(0).getSerialExpand("isCando"));
        PlayerPages.click(page(activity, 0), "B. 乙");
        CloudStoreRule.await(next::isEnabled);
        // Choosing an option after "我不会做" leaves the mark false.
        assertEquals(Boolean.FALSE, problemContext.getUserAnswer(0).getSerialExpand("isCando"));

        assertTrue(PlayerPages.click(page(activity, 0), "下一题"));
        CloudStoreRule.await(() -> ((ViewPager) activity.findViewById(R.id.vp_paper_player)).getCurrentItem() == 1);
        CloudStoreRule.await(() -> page(activity, 1) != null && texts(page(activity, 1)).contains("我会做"));
        PlayerPages.click(page(activity, 1), "A. 甲");
        // On the second quiz the bar was not tapped, and answering alone turns isCando true.
        CloudStoreRule.await(() -> Boolean.TRUE.equals(problemContext.getUserAnswer(1).getSerialExpand("isCando")));
        assertTrue(PlayerPages.click(page(activity, 1), "下一题"));
        // The confirmation is looked up by its fragment tag.
        DialogFragment confirm = PlayerPages.dialog(activity, "submit_paper_confirm");
        assertTrue(texts(confirm.getDialog().getWindow().getDecorView()).contains("确定交卷吗？"));
    }
}
