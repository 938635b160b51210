package com.nd.ele.android.exp.wq;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.cloud.stub.CloudStore;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Seeds the wrong-question set in the cloud store and opens it the way my study does. */
public final class WqPages {

    public static final String WRONG_QUESTIONS = "/v1/wrong_questions";
    /** The list's query for a page: newest first, the questions not yet mastered. */
    public static final String PAGE_QUERY = WRONG_QUESTIONS + "?page=%d&size=20&sort=%s&tags=is_mastered%%3A%s";

    private WqPages() {
    }

    /** A single choice question (QTI) whose right choice is B. */
    public static String choice(String id, String prompt) {
        return "{\"id\":\"" + id + "\",\"type\":201,\"qt_info\":{\"type\":201,\"name\":\"单选题\",\"is_objective\":true},"
                + "\"content\":{\"items\":[{\"type\":\"choice\",\"response_identifier\":\"RESPONSE_1-1\",\"prompt\":\"<p>" + prompt
                + "</p>\",\"max_choices\":1,\"choices\":[{\"identifier\":\"A\",\"text\":\"<p>甲</p>\",\"correct\":false},"
                + "{\"identifier\":\"B\",\"text\":\"<p>乙</p>\",\"correct\":true}]}]}}";
    }

    /** A question with no player here (courseware). */
    public static String courseware(String id) {
        return "{\"id\":\"" + id + "\",\"type\":401,\"content\":{\"title\":\"排序\"}}";
    }

    public static String item(int i) {
        return "{\"wrong_question_id\":\"w" + i + "\",\"question_id\":\"q" + i + "\",\"title\":\"错题" + i
                + "\",\"wrong_times\":2,\"update_time\":\"2024-05-01T10:00:00.000+0800\"}";
    }

    public static String page(int total, List<String> items) {
        return "{\"total\":" + total + ",\"items\":[" + String.join(",", items) + "]}";
    }

    public static List<String> items(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(item(i));
        }
        return items;
    }

    /** Twenty of 21 wrong questions, and the questions q1 (choice), q2 (choice), q3 (courseware). */
    public static void seed(CloudStore store) throws IOException {
        store.put(WRONG_QUESTIONS, page(21, items(1, 20)));
        store.put("/v1/questions/q1", choice("q1", "一加一等于几"));
        store.put("/v1/questions/q2", choice("q2", "二加二等于几"));
        store.put("/v1/questions/q3", courseware("q3"));
    }

    /** Opens my study's entry of the wrong-question set. */
    public static FragmentActivity openSet() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index");
        return PlayerPages.next(from);
    }

    /** Pulls to refresh. */
    public static void refresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A drag on the pager that ends where it began (as past its last page). */
    @SuppressWarnings("unchecked")
    public static void dragInPlace(ViewPager pager) throws ReflectiveOperationException {
        Field field = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        field.setAccessible(true);
        for (ViewPager.OnPageChangeListener listener : new ArrayList<>((List<ViewPager.OnPageChangeListener>) field.get(pager))) {
            listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
            listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }
}
