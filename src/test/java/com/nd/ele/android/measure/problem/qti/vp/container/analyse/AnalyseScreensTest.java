/*
 * Robolectric tests of the player's analysis screens. The history page shows each answer with its
 * analysis, and a switch filters to wrong answers. A wrong quiz can be added to the wrong-question
 * book. A separate test checks that the wrong-collection tip is recorded as shown.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.click;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.dialog;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AnalyseScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    @Test
    public void historyShowsEachAnswerWithItsAnalysisAndTheSwitchShowsTheWrongOnes() throws Exception {
        // q1 is answered B, which is right; q2 is answered A against AC, which is wrong; q3 is
        // left unanswered.
        seed(cloud.store, "h1", 0, PAPER, "[{\"question_id\":\"q1\",\"content\":\"B\"},{\"question_id\":\"q2\",\"content\":\"A\"}]");
        final FragmentActivity activity = open("history", "h1", "");
        CloudStoreRule.await(() -> texts(activity).contains("1/3"));
        assertTrue(texts(currentBody(activity)).contains("1.（单选题）1+1=?"));
        assertTrue(texts(currentBody(activity)).contains("回答正确\n正确答案：B\n解析：一加一等于二"));
        View divider = ((ViewGroup) currentBody(activity).findViewById(R.id.ll_quiz_views)).getChildAt(0);
        // The first child of the quiz views is a divider drawn as a solid colour.
        assertEquals(0xFFEEEEEE, ((ColorDrawable) divider.getBackground()).getColor());

        click(activity.findViewById(R.id.rg_analyse_change), "只看错题");
        // Wrong-only leaves two of three quizzes, q1 being right, and starts on q2.
        CloudStoreRule.await(() -> texts(activity).contains("1/2") && currentBody(activity) != null
                && texts(currentBody(activity)).contains("2.（多选题）哪些是偶数？"));
        assertTrue(texts(currentBody(activity)).contains("回答错误\n正确答案：AC"));

        click(currentBody(activity), "加入错题本");
        CloudStoreRule.await(() -> "已加入错题本".equals(ShadowToast.getTextOfLatestToast()));
        String wrong = CloudHost.get("/v1/wrong_questions");
        // The added record carries the session s1 and the quiz q2 shown.
        assertTrue(wrong, wrong.contains("\"session_id\":\"s1\"") && wrong.contains("\"question_id\":\"q2\""));
    }

    @Test
    public void theWrongCollectionTipShowsOncePerDevice() throws Exception {
        seed(cloud.store, "h2", 0, PAPER, "[]");
        final FragmentActivity activity = open("history", "h2", "");
        // After the tip has been shown, isFirstWrongQuestiotn reports false for this device.
        WrongCollectionTipDialogFragment.showDialog(activity.getSupportFragmentManager());
        assertTrue(texts(dialog(activity, WrongCollectionTipDialogFragment.TAG).getView()).contains("答错的题目已收入错题本，可随时复习"));
        assertFalse(WrongCollectionTipDialogFragment.isFirstWrongQuestiotn(activity));
    }
}
