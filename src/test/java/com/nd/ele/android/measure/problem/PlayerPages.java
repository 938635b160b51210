package com.nd.ele.android.measure.problem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.cloud.stub.CloudStore;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** Seeds the exam player's data in the cloud store and opens its pages the way the program does. */
public final class PlayerPages {

    public static final String PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";
    /** q1 single choice (B), q2 multiple choice (AC), q3 subjective. */
    public static final String PAPER = "{\"project_code\":\"p1\",\"questions\":["
            + "{\"id\":\"q1\",\"type\":10,\"content\":\"1+1=?\",\"options\":[\"1\",\"2\",\"3\"],\"answer\":\"B\",\"analysis\":\"一加一等于二\"},"
            + "{\"id\":\"q2\",\"type\":15,\"content\":\"哪些是偶数？\",\"options\":[\"2\",\"3\",\"4\"],\"answer\":\"AC\"},"
            + "{\"id\":\"q3\",\"type\":50,\"content\":\"简述安全守则\",\"analysis\":\"遵守规程\"}]}";

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private PlayerPages() {
    }

    /**
     * The user's latest session s1 of the exam, answerable until finishTime (0: no limit), with its paper and answer
     * sheet. Each test takes its own exam: what a player keeps of an exam outlives the test.
     */
    public static void seed(CloudStore store, String examId, long finishTime, String paper, String answers) throws IOException {
        store.put("/v1/exams/" + examId + "/user_exam", "{\"exam_id\":\"" + examId + "\",\"session_id\":\"s1\",\"name\":\"安全知识考试\","
                + "\"user_finish_time\":" + finishTime + ",\"upload_info\":{\"exam_id\":\"" + examId + "\",\"session\":\"cs-token\",\"path\":\"/exam\"}}");
        store.put("/v1/exams/" + examId + "/sessions/s1/paper", paper);
        store.put(answers(examId), answers);
        // a click on the same control in an earlier test would count as a double click
        FastClickUtil.isFastDoubleClick(-1);
    }

    /** The answer sheet of the exam's session s1. */
    public static String answers(String examId) {
        return "/v1/exams/" + examId + "/sessions/s1/answers";
    }

    /** Opens the player's page for the exam with the given parameters. */
    public static FragmentActivity open(String page, String examId, String params) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, PLAYER + page + "?exam_id=" + examId
                + "&result_cmp=cmp%3A%2F%2Fcom.nd.elearning.exam-center%2Fmeasure_result" + (params.isEmpty() ? "" : "&" + params));
        return next(from);
    }

    /** Builds the activity that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes what the test opened: a player left open would still take the events of the next test
     * (an answering time-out, a submit).
     */
    public static final TestRule CLOSE = new ExternalResource() {
        @Override
        protected void after() {
            for (ActivityController<?> controller : OPENED) {
                controller.pause().stop().destroy();
            }
            OPENED.clear();
        }
    };

    public static BaseContainerFragment container(FragmentActivity activity) {
        return (BaseContainerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The page of the quiz shown now. */
    public static View currentBody(FragmentActivity activity) {
        BaseContainerFragment container = container(activity);
        int position = container.getCurrentPosition();
        for (Fragment fragment : container.getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getArguments().getInt("PROBLEM_POSITION", -1) == position) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Waits for the dialog under the tag to show. */
    public static DialogFragment dialog(final FragmentActivity activity, final String tag) throws InterruptedException {
        CloudStoreRule.await(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The first view of the type below the view. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text view below the view that reads text, a second after the last click. */
    public static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
