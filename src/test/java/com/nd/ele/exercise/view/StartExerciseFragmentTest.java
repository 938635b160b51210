/*
 * Robolectric tests of the exercise start page as user 4001, opened for course c1 and chapter t1.
 * The page loads the course's exercise stats from STAT and sets its count and mode choices from
 * them and from the cached setting. Starting posts a session and opens the player, and the stored
 * choice carries over to the next visit. One test covers continuing an unfinished session. Another
 * points the cloud host at a local HTTP server for a retry after a failed load, then for a
 * rejected start.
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
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ProblemHomeActivity;
import com.nd.ele.exercise.cache.ExerciseSettingCache;
import com.nd.ele.exercise.model.ExerciseSetting;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartExerciseFragmentTest {

    private static final String START = "cmp://com.nd.sdp.component.e-exercise-course/start?course_id=c1&tag_type=catalogue&tag_value=t1&title=%E7%AC%AC%E4%B8%80%E7%AB%A0";
    /**
     * The stat path carries user 4001, so it only answers for the user signed in before each test.
     */
    private static final String STAT = "/v1/users/4001/courses/c1/exercise_stat";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() {
        CertificatesSignIn.signIn("4001");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Throws ClassCastException if the id does not name a RadioButton.
     */
    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void theCountsShowAndANewSessionStartsWithTheKeptSetting() throws Exception {
        cloud.store.put(STAT, "{\"question_count\":25,\"wrong_question_count\":0}");
        ExerciseSetting kept = new ExerciseSetting();
        kept.setExerciseCount(1);
        kept.setExerciseMode(1);
        // The cached setting with count 1 and mode 1 must open the page with the 20-question and
        // test choices checked, as the await below expects.
        ExerciseSettingCache.updateCache(kept);
        final Activity activity = open(START);
        // The kept setting is read after the counts show; the choices below wait for it.
        CloudStoreRule.await(() -> checked(activity, R.id.rb_20) && checked(activity, R.id.rb_test));
        assertTrue(texts(activity).contains("本范围共 25 题"));
        assertTrue(texts(activity).contains("第一章"));
        // With 25 questions in range, the 30-question choice is disabled, while 20 stays
        // available.
        assertFalse(activity.findViewById(R.id.rb_30).isEnabled());
        // A zero wrong_question_count hides the wrong-questions choice but keeps its space
        // (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rb_wrong).getVisibility());
        assertTrue(checked(activity, R.id.rb_random));

        activity.findViewById(R.id.rb_10).performClick();
        activity.findViewById(R.id.rb_practice).performClick();
        activity.findViewById(R.id.tv_start_exercise).performClick();
        CloudStoreRule.await(activity::isFinishing);
        // The posted session body must match exactly, field order included, with the choices just
        // clicked rather than the cached ones.
        assertEquals("{\"course_id\":\"c1\",\"tag_type\":\"catalogue\",\"tag_value\":\"t1\",\"question_count\":10,"
                + "\"exercise_type\":\"random\",\"exercise_mode\":\"practice\"}", CloudHost.get("/v1/exercise_sessions"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemHomeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("response", player.getStringExtra(ProblemHomeActivity.PAGE));
        assertEquals("brush", player.getStringExtra("response_type"));
        assertEquals("exercise", player.getStringExtra("module_type"));
        assertTrue(android.net.Uri.decode(player.getStringExtra("result_cmp"))
                .startsWith("cmp://com.nd.sdp.component.e-exercise-course/result?latest_time="));

        final Activity again = open(START);
        // Reopening must show the last choices used, 10 and practice, so starting a session also
        // updates the cache.
        CloudStoreRule.await(() -> checked(again, R.id.rb_10) && checked(again, R.id.rb_practice));
    }

    @Test
    public void theLastSessionContinuesAndTheWrongQuestionsCanBeChosen() throws Exception {
        // An unfinished last session (status 0) swaps the start button for continue; with eight
        // questions the 20 choice is disabled, and three wrong ones show the wrong-questions
        // choice.
        cloud.store.put(STAT, "{\"question_count\":8,\"wrong_question_count\":3,\"last_exercise_info\":{\"session_id\":\"s9\",\"status\":0}}");
        final Activity activity = open(START);
        CloudStoreRule.await(() -> texts(activity).contains("继续上次练习"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_start_exercise).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rb_wrong).getVisibility());
        assertFalse(activity.findViewById(R.id.rb_20).isEnabled());

        activity.findViewById(R.id.btn_continue).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        // Continuing must reuse the last session id, s9, instead of posting a new session.
        assertEquals("s9", player.getStringExtra("exam_id"));
        assertEquals("brush", player.getStringExtra("response_type"));
    }

    @Test
    public void aFailedLoadRetriesAndASettingWithNoQuestionsAsksForAnother() throws Exception {
        // STAT is not stored yet, so the first load fails and the page shows its failure text with
        // a retry.
        final Activity activity = open(START);
        CloudStoreRule.await(() -> texts(activity).contains("加载失败"));
        final String stat = "{\"question_count\":5,\"wrong_question_count\":0}";
        // A loopback server on a free port answers GET with the stats and 200, and any other
        // method with a NO_QUESTION error and 400, so the retry loads and the start is rejected.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", exchange -> {
            byte[] body = ("GET".equals(exchange.getRequestMethod()) ? stat
                    : "{\"code\":\"EXERCISE/NO_QUESTION\",\"message\":\"没有题目\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders("GET".equals(exchange.getRequestMethod()) ? 200 : 400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        service.start();
        // The current host is saved so the finally block can point later tests back at the store
        // and stop the server even if an assertion fails.
        String store = CloudHost.host();
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:" + service.getAddress().getPort());
        try {
            clickText(activity, "重试");
            CloudStoreRule.await(() -> texts(activity).contains("本范围共 5 题"));
            activity.findViewById(R.id.tv_start_exercise).performClick();
            CloudStoreRule.await(() -> ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(CommonConfirmDialogFragment.TAG) != null);
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(CommonConfirmDialogFragment.TAG);
            // Idling the main looper lets the dialog finish showing before its message view is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("当前设置下没有可练习的题目，请选择其他设置",
                    ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
            // After the rejection the start button must stay enabled and the page must stay open,
            // so another setting can be tried.
            assertTrue(activity.findViewById(R.id.tv_start_exercise).isEnabled());
            assertFalse(activity.isFinishing());
        } finally {
            System.setProperty(CloudHost.PROPERTY, store);
            service.stop(0);
        }
    }

    /**
     * Clicks the first view whose text matches; throws IndexOutOfBoundsException if none is found.
     */
    private static void clickText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
