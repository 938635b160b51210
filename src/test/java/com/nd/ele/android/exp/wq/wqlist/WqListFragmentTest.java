/*
 * Robolectric test of the wrong-question list. It loads the first page, then loads more by
 * scrolling and re-sorts by wrong count. It refreshes and finally filters down to an empty set.
 * Before each action the test rewrites the exact page query the list should send next, so the
 * changed content proves which query was made.
 */
package com.nd.ele.android.exp.wq.wqlist;

import static com.nd.ele.android.exp.wq.WqPages.PAGE_QUERY;
import static com.nd.ele.android.exp.wq.WqPages.WRONG_QUESTIONS;
import static com.nd.ele.android.exp.wq.WqPages.item;
import static com.nd.ele.android.exp.wq.WqPages.page;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.exp.wq.filter.WqFilterDialog;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WqListFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    @Test
    public void listsLoadsMoreSortsRefreshesAndFiltersToAnEmptySet() throws Exception {
        WqPages.seed(cloud.store);
        final FragmentActivity activity = WqPages.openSet();
        CloudStoreRule.await(() -> texts(activity).contains("错题1"));
        assertTrue(texts(activity).contains("错题本"));
        // Scrolling this view far past its end triggers the next-page load.
        final RecyclerView list = activity.findViewById(R.id.rv_questions);

        // Page 1 of the default sort, update_time desc and unmastered, holds only item 21. The
        // fragment then holds 21 questions.
        cloud.store.put(String.format(PAGE_QUERY, 1, "update_time%20desc", "false"), page(21, Collections.singletonList(item(21))));
        list.scrollBy(0, 100000);
        CloudStoreRule.await(() -> ((WqListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container))
                .getWrongQuestions().size() == 21);

        // The wrong-count sort starts again at page 0. Item 7 is renamed so that the sorted result
        // can be told apart from the default list.
        cloud.store.put(String.format(PAGE_QUERY, 0, "wrong_times%20desc", "false"),
                page(1, Collections.singletonList(item(7).replace("错题7", "错得最多"))));
        activity.findViewById(R.id.ll_sort_most).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("错得最多"));

        // The same query now returns item 8, so its appearance proves the refresh fetched again.
        cloud.store.put(String.format(PAGE_QUERY, 0, "wrong_times%20desc", "false"), page(1, Collections.singletonList(item(8))));
        WqPages.refresh(activity.findViewById(R.id.swipe_refresh_layout));
        CloudStoreRule.await(() -> texts(activity).contains("错题8"));

        // Checking mastered flips the query's last argument to true. An empty page with total 0
        // shows the empty state and removes the old item.
        cloud.store.put(String.format(PAGE_QUERY, 0, "wrong_times%20desc", "true"), page(0, Collections.<String>emptyList()));
        activity.findViewById(R.id.btn_header_filter).performClick();
        DialogFragment filter = PlayerPages.dialog(activity, WqFilterDialog.TAG);
        ((CheckBox) filter.getView().findViewById(R.id.cb_mastered)).setChecked(true);
        filter.getView().findViewById(R.id.btn_confirm).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("暂无数据"));
        assertTrue(!texts(activity).contains("错题8"));
    }
}
