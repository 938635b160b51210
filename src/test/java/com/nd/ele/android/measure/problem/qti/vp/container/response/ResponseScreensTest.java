/*
 * Exercises the answer player in its normal, brush and courseware modes under Robolectric, with
 * papers and answers seeded into the CloudStoreRule store under a separate exam id per test. The
 * player is reached either through the exam center prepare screen's start button or directly by
 * PlayerPages.open with a response type in the query. Tests cover several areas: the page
 * indicator, timer and mark; instant verdicts in brush mode; the signed URL that loads the
 * interactive page in a WebView; the dialog for a local answer that differs from the stored one;
 * and the error text of a session that cannot be loaded.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.click;
import static com.nd.ele.android.measure.problem.PlayerPages.container;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.dialog;
import static com.nd.ele.android.measure.problem.PlayerPages.first;
import static com.nd.ele.android.measure.problem.PlayerPages.next;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBrushFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyNormalFragment;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterPages;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ResponseScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    @Test
    public void thePrepareScreenStartsTheAnswerOneQuizAPageWithTimerAndMark() throws Exception {
        // The exam record, with status 4 and exam_chance 2, makes the prepare screen offer its
        // start button naming 2 remaining attempts, which the await below waits for.
        cloud.store.put("/v1/exam_center/exams/e1", "{\"exam_id\":\"e1\",\"name\":\"安全知识考试\",\"status\":4,\"exam_chance\":2}");
        // The end time lies 1,800,000 ms (30 minutes) ahead. The timer therefore reads 00:30 or,
        // once a second has ticked, 00:29, as the regex below allows.
        seed(cloud.store, "e1", System.currentTimeMillis() + 1800000, PAPER, "[]");
        final FragmentActivity prepare = ExamCenterPages.open("cmp://com.nd.elearning.exam-center/exam_prepare?exam_id=e1");
        CloudStoreRule.await(() -> texts(prepare).contains("开始考试（剩余2次）"));
        prepare.findViewById(R.id.tv_response).performClick();
        // The player is the activity started from the prepare screen's start button, not one built
        // by PlayerPages.open.
        final FragmentActivity activity = next(prepare);

        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?"));
        assertTrue(texts(activity).contains("1/3"));
        assertTrue(container(activity).getChildFragmentManager().getFragments().get(0) instanceof ResponseBodyNormalFragment);
        String timer = ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString();
        assertTrue(timer, timer.matches("00:(29|30):\\d\\d"));
        TextView mark = activity.findViewById(R.id.tv_mark);
        // Marking sets the view selected and records TRUE under USER_ANSWER_MARK on answer 0 of
        // the shared QtiCacheManager context, so the mark is held with the answer and not only in
        // the view.
        mark.performClick();
        assertTrue(mark.isSelected());
        assertEquals(Boolean.TRUE, QtiCacheManager.getInstance().getProblemContext().getUserAnswer(0).getSerialExpand("USER_ANSWER_MARK"));

        ((ViewPager) activity.findViewById(R.id.vp_problem)).setCurrentItem(2);
        CloudStoreRule.await(() -> currentBody(activity) != null && texts(currentBody(activity)).contains("交卷"));
        assertTrue(texts(activity).contains("3/3"));
        TextView submit = currentBody(activity).findViewById(R.id.tv_submit_answer);
        // The last page's submit stays disabled while the editor is empty and becomes enabled once
        // text is entered; the await allows the change to come after setText.
        assertFalse(submit.isEnabled());
        first(currentBody(activity), EditText.class).setText("按规程操作");
        CloudStoreRule.await(submit::isEnabled);
    }

    @Test
    public void brushShowsEachResultAfterAnswering() throws Exception {
        seed(cloud.store, "b1", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "b1", "response_type=brush");
        CloudStoreRule.await(() -> texts(activity).contains("1.（单选题）1+1=?"));
        // Brush mode puts ResponseBodyBrushFragment in the container and hides the timer. Picking
        // B alone, with no confirm click, brings up the correct answer and a verdict.
        assertTrue(container(activity).getChildFragmentManager().getFragments().get(0) instanceof ResponseBodyBrushFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_timer).getVisibility());

        click(currentBody(activity), "B. 2");
        CloudStoreRule.await(() -> texts(currentBody(activity)).stream().anyMatch(t -> t.contains("正确答案：B")));
        assertTrue(texts(currentBody(activity)).stream().anyMatch(t -> t.startsWith("回答正确")));
    }

    @Test
    public void coursewareQuizzesOpenTheInteractivePlayerPageOrTheOralAnswer() throws Exception {
        // The paper has project code p1 and two questions, q9 and q10. The first is shown in a
        // WebView and the second as a body with an oral entry button.
        seed(cloud.store, "c1", 0, "{\"project_code\":\"p1\",\"questions\":[{\"id\":\"q9\",\"type\":201,\"content\":\"互动题\"},"
                + "{\"id\":\"q10\",\"type\":202,\"content\":\"口语题\"}]}", "[]");
        final FragmentActivity activity = open("response", "c1", "");
        CloudStoreRule.await(() -> first(activity.getWindow().getDecorView(), WebView.class) != null);
        String url = shadowOf(first(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The loaded URL carries the project, exam c1, question q9, session s1 and the zh_CN
        // language, with the credential last in auth. Showing this page also turns the player to
        // landscape.
        assertTrue(url, url.contains("/p1/exam/c1/icplayer/index?inject=answerFlow&question_id=q9&session_id=s1&_lang_=zh_CN&auth="));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        ((ViewPager) activity.findViewById(R.id.vp_problem)).setCurrentItem(1);
        CloudStoreRule.await(() -> currentBody(activity) != null && texts(currentBody(activity)).contains("口语题"));
        assertTrue(texts(currentBody(activity)).contains("交卷"));
        // Clicking the oral entry leads to a toast carrying the oral page address with question_id
        // q10.
        click(currentBody(activity), "进入口语作答");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("elearning-en-oral/en_oral?question_id=q10"));
    }

    @Test
    public void theInteractivePlayerPageCarriesACredentialSignedForItsHost() throws Exception {
        // Signing in gives the current user the MAC token that auth is checked against. The
        // finally block logs out again so later tests start signed out.
        CertificatesSignIn.signIn("6201");
        try {
            seed(cloud.store, "c2", 0, "{\"project_code\":\"p1\",\"questions\":[{\"id\":\"q9\",\"type\":201,\"content\":\"互动题\"}]}", "[]");
            final FragmentActivity activity = open("response", "c2", "");
            CloudStoreRule.await(() -> first(activity.getWindow().getDecorView(), WebView.class) != null);
            Uri url = Uri.parse(shadowOf(first(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
            // The auth value must read MAC id, nonce, mac. Group 1 must equal the access token.
            // Group 3 must be the HMAC-SHA256, keyed by the MAC key, of the nonce, GET, the path /
            // and the URL host, each followed by a newline, Base64 encoded without wrapping.
            Matcher auth = Pattern.compile("MAC id=\"(.*)\",nonce=\"(.*)\",mac=\"(.*)\"").matcher(url.getQueryParameter("auth"));
            assertTrue(url.getQueryParameter("auth"), auth.matches());
            MacToken token = UCManager.getInstance().getCurrentUser().getMacToken();
            assertEquals(token.getAccessToken(), auth.group(1));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            String signed = auth.group(2) + "\nGET\n/\n" + url.getHost() + "\n";
            assertEquals(Base64.encodeToString(mac.doFinal(signed.getBytes("UTF-8")), Base64.NO_WRAP), auth.group(3));
        } finally {
            UCManager.getInstance().logout();
        }
    }

    @Test
    public void unsavedAnswersOfTheSameSessionAskWhichToKeep() throws Exception {
        // The store already holds answer A for q1. Picking B in the first activity leaves an
        // unsaved local answer, so the second open of the same session finds two different answers
        // for q1.
        seed(cloud.store, "k1", 0, PAPER, "[{\"question_id\":\"q1\",\"content\":\"A\"}]");
        final FragmentActivity left = open("response", "k1", "");
        CloudStoreRule.await(() -> texts(left).contains("1.（单选题）1+1=?"));
        click(currentBody(left), "B. 2");

        final FragmentActivity again = open("response", "k1", "");
        AlertDialog conflict = (AlertDialog) dialog(again, "showAnswerConflictDialog").getDialog();
        assertEquals("本地的作答", conflict.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button, labelled as the local answer, keeps B, which answer 0 of the
        // context then holds.
        conflict.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        CloudStoreRule.await(() -> texts(again).contains("1.（单选题）1+1=?"));
        assertEquals("B", QtiCacheManager.getInstance().getProblemContext().getUserAnswer(0).getContent());
    }

    @Test
    public void aSessionThatCannotBeLoadedSaysWhy() throws Exception {
        // No session was seeded for the exam id none, so loading fails and the player shows a text
        // starting with the 404 status.
        final FragmentActivity activity = open("response", "none", "");
        CloudStoreRule.await(() -> texts(activity).stream().anyMatch(t -> t.startsWith("404")));
    }
}
