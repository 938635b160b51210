/*
 * Opens the exam, exercise and competition prepare pages with seeded exam JSON and checks the
 * shown details, the state of the response button and the player activity it starts. Times in the
 * seeds are built relative to the current clock with a UTC formatter, so the open-window and
 * countdown checks hold whenever the tests run. A shared double-click guard is touched before each
 * test, so the button click in one test does not count as a repeat of the previous one.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ProblemHomeActivity;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PrepareScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void clickElsewhereFirst() {
        // the paused clock starts alike in each test: a click on the same button in an earlier test
        // would count as a double click
        FastClickUtil.isFastDoubleClick(0);
    }

    /**
     * Formats an instant as UTC with a numeric offset, in the same shape as the literal timestamps
     * in the seeds; for example, 0 ms gives 1970-01-01T00:00:00.000+0000. Locale.US keeps the
     * digits ASCII.
     */
    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Test
    public void examPrepareShowsTheExamAndStartsItThroughThePlayerPage() throws Exception {
        // begin_time one hour in the past puts the exam inside its window; duration 1800 seconds
        // is expected as 30 minutes (1800 / 60), and exam_chance 2 feeds the remaining-count text
        // on the button.
        cloud.store.put("/v1/exam_center/exams/e1", "{\"exam_id\":\"e1\",\"name\":\"安全知识考试\",\"status\":4,"
                + "\"exam_chance\":2,\"question_count\":20,\"duration\":1800,\"total_score\":100,\"passing_score\":60,"
                + "\"description\":\"<p>闭卷</p>\",\"begin_time\":\"" + iso(System.currentTimeMillis() - 3600000) + "\"}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/exam_prepare?exam_id=e1");
        CloudStoreRule.await(() -> texts(activity).contains("安全知识考试"));
        assertTrue(texts(activity).contains("20题"));
        assertTrue(texts(activity).contains("30分钟"));
        assertTrue(texts(activity).contains("总分100分   及格60分"));
        // The description is compared after trimming, since the rendered HTML text may carry
        // whitespace around it.
        assertTrue(texts(activity).stream().anyMatch(t -> t.trim().equals("闭卷")));
        TextView response = activity.findViewById(R.id.tv_response);
        assertTrue(response.isEnabled());
        // Only the start is compared because the button text may carry more after the remaining
        // count.
        assertTrue(response.getText().toString().startsWith("开始考试（剩余2次）"));

        // The click is expected to start the problem player on its response page for this exam.
        response.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemHomeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("response", player.getStringExtra(ProblemHomeActivity.PAGE));
        assertEquals("e1", player.getStringExtra("exam_id"));
    }

    @Test
    public void examWithoutChancesLeftCannotBeStarted() throws Exception {
        // With exam_chance 0 the page should show the chances-used-up text and disable the button.
        cloud.store.put("/v1/exam_center/exams/e2", "{\"exam_id\":\"e2\",\"name\":\"补考\",\"status\":4,\"exam_chance\":0}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/exam_prepare?exam_id=e2");
        CloudStoreRule.await(() -> texts(activity).contains("考试次数已用完"));
        assertFalse(activity.findViewById(R.id.tv_response).isEnabled());
    }

    @Test
    public void examPrepareShowsTheErrorWhenTheExamIsMissing() throws Exception {
        // Nothing is seeded for none, so the request fails, and some shown text is expected to
        // contain the 404 status.
        final Activity activity = open("cmp://com.nd.elearning.exam-center/exam_prepare?exam_id=none");
        CloudStoreRule.await(() -> texts(activity).stream().anyMatch(t -> t.contains("404")));
    }

    @Test
    public void exercisePrepareShowsTheBestScoreAndStartsTheExercise() throws Exception {
        // This exercise page is opened with exercise_id instead of exam_id. The best record's
        // cost_times 75 should render as 1 minute 15 seconds (75 = 60 + 15), and its score 8
        // should render as 8 points.
        cloud.store.put("/v1/exam_center/exams/x1", "{\"exam_id\":\"x1\",\"name\":\"每日一练\",\"type\":1,\"status\":8,"
                + "\"question_count\":5,\"total_score\":10,"
                + "\"max_user_exam_data\":{\"score\":8,\"cost_times\":75,\"mark_time\":\"2020-01-01T00:00:00.000+0000\"}}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/exercise_prepare?exercise_id=x1");
        CloudStoreRule.await(() -> texts(activity).contains("每日一练"));
        assertTrue(texts(activity).contains("8分"));
        assertTrue(texts(activity).contains("1分15秒"));
        TextView response = activity.findViewById(R.id.tv_response);
        // A previous best record is expected to turn the button into the continue-practice action.
        assertTrue(texts(activity).contains("继续练习"));

        response.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("x1", player.getStringExtra("exam_id"));
        // The exercise starts the player with module_type exercise.
        assertEquals("exercise", player.getStringExtra("module_type"));
    }

    @Test
    public void competitionPrepareCountsDownToTheStartAndWaitsForTheAppointment() throws Exception {
        // The competition begins two hours from now and ends an hour after that, so it is not open
        // yet and a countdown is shown.
        cloud.store.put("/v1/exam_center/exams/c1", "{\"exam_id\":\"c1\",\"name\":\"知识竞赛\",\"type\":2,\"status\":1,"
                + "\"begin_time\":\"" + iso(System.currentTimeMillis() + 2 * 3600000) + "\","
                + "\"end_time\":\"" + iso(System.currentTimeMillis() + 3 * 3600000) + "\"}");
        final Activity activity = open("cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=c1");
        CloudStoreRule.await(() -> texts(activity).contains("知识竞赛"));
        String surplus = ((TextView) activity.findViewById(R.id.tv_surplus_time)).getText().toString();
        // The countdown is laid out as hours : minutes : seconds. Some time passes between seeding
        // and reading, so two hours may already have ticked down to 01 : 59 : xx, and the pattern
        // accepts both 01 and 02.
        assertTrue(surplus, surplus.matches("0[12] : \\d\\d : \\d\\d"));
        assertTrue(texts(activity).contains("未预约"));
        // A competition that has not been booked keeps the response button disabled.
        assertFalse(activity.findViewById(R.id.tv_response).isEnabled());
    }
}
