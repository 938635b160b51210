/*
 * Drives the three vote adapters: choosing in a list, choosing in a picture grid, and showing
 * results after a vote. Each test reads ITEMS (items 1 to 3, with pictures on the first and third)
 * from the cloud store through read, binds an adapter to a list or grid with show, then clicks
 * views or reads them. Clicks set the isCheck flag on the VoteItem objects passed to setData, so
 * the tests check the model as well as the check boxes.
 */
package com.nd.android.weiboui.adapter.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.core.restful.ClientResource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The screen is tall enough for all three rows to be laid out and reached by getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VoteAdaptersTest {

    /**
     * Item 2 has no dentry_id, so it has no picture; the results test expects its image view to be
     * GONE for that reason.
     */
    static final String ITEMS = "[{\"item_id\":1,\"item_text\":\"红\",\"dentry_id\":\"p1\"},"
            + "{\"item_id\":2,\"item_text\":\"绿\"},{\"item_id\":3,\"item_text\":\"蓝\",\"dentry_id\":\"p3\"}]";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final FragmentActivity mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** The microblog's vote, read from the weibo service as the host screen reads it. */
    <T> List<T> read(String path, String json, TypeReference<List<T>> type) throws Exception {
        // The JSON is stored and then fetched through ClientResource, so it takes the same REST
        // path the app uses. The TypeReference keeps the generic element type, which a plain Class
        // argument would lose.
        cloud.store.put(path, json);
        return new ObjectMapper().readValue(new ClientResource(path).get(), type);
    }

    List<VoteItem> items() throws Exception {
        return read("/v0.1/microblogs/m1/vote/items", ITEMS, new TypeReference<List<VoteItem>>() {
        });
    }

    <V extends AbsListView> V show(V list, VoteBaseAdapter adapter) {
        // The list must be attached to a window and the main looper idled before layout runs and
        // getChildAt returns rows.
        list.setAdapter(adapter);
        mActivity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.check_box)).isChecked();
    }

    @Test
    public void listChoosesOneItemOrSeveralWhenTheVoteIsMultiple() throws Exception {
        VoteListAdapter adapter = new VoteListAdapter(mActivity);
        List<VoteItem> items = items();
        // The third argument false makes the vote single choice: clicking row 0 and then row 2
        // leaves only row 2 checked, and its VoteItem is marked checked too.
        adapter.setData(items, null, false);
        ListView list = show(new ListView(mActivity), adapter);
        assertEquals("绿", ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 2));
        assertTrue(items.get(2).isCheck());

        // The adapter gets fresh items with the vote set to multiple. Clicks on rows 0, 2, 1 and 1
        // toggle row 1 twice, so only rows 0 and 2 end up checked.
        adapter.setData(items(), null, true);
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 2));
    }

    @Test
    public void gridShowsThePicturesChoosesByTheMarkAndOpensAPictureLarge() throws Exception {
        // 1080 is the width the grid works from. The expected picture side is (1080 - 2 * dp(15) -
        // dp(10)) / 2, which at density 1 is (1080 - 30 - 10) / 2 = 520.
        VoteGridAdapter adapter = new VoteGridAdapter(mActivity, 1080);
        List<VoteItem> items = items();
        adapter.setData(items, null, false);
        GridView grid = new GridView(mActivity);
        grid.setNumColumns(2);
        show(grid, adapter);
        assertEquals("红", ((TextView) grid.getChildAt(0).findViewById(R.id.vote_text)).getText().toString());
        int size = grid.getChildAt(0).findViewById(R.id.image_view).getLayoutParams().width;
        assertEquals((1080 - 2 * dp(15) - dp(10)) / 2, size);

        // The vote is single choice, so choosing item 0 after item 1 clears item 1.
        grid.getChildAt(1).findViewById(R.id.select_img).performClick();
        grid.getChildAt(0).findViewById(R.id.select_img).performClick();
        assertTrue(items.get(0).isCheck());
        assertFalse(items.get(1).isCheck());

        // Item 3 has picture p3, and tapping it opens PhotoViewPagerFragment, which is looked up
        // by its class name as the tag.
        grid.getChildAt(2).findViewById(R.id.image_view).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag(PhotoViewPagerFragment.class.getName()) != null);
    }

    @Test
    public void afterVotingEachItemShowsItsCountAndShareOfAllVotes() throws Exception {
        VotedListAdapter adapter = new VotedListAdapter(mActivity);
        // The counts 3, 1 and 2 total 6, so item 1 shows 3/6 = 50% and item 2 shows 1/6 = 16.7%. A
        // whole share is shown without a decimal.
        adapter.setData(items(), read("/v0.1/microblogs/m1/vote/results", "[{\"item_id\":1,\"num\":3,\"is_voted\":true},"
                + "{\"item_id\":2,\"num\":1},{\"item_id\":3,\"num\":2}]", new TypeReference<List<VoteResult>>() {
        }), false);
        ListView list = show(new ListView(mActivity), adapter);
        assertEquals("3  ( 50% )", ((TextView) list.getChildAt(0).findViewById(R.id.num_text)).getText().toString());
        assertEquals("1  ( 16.7% )", ((TextView) list.getChildAt(1).findViewById(R.id.num_text)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.image_view).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.image_view).getVisibility());
    }

    /**
     * Converts dp to pixels with the activity's display density, rounded to the nearest pixel.
     */
    int dp(int dp) {
        return Math.round(dp * mActivity.getResources().getDisplayMetrics().density);
    }
}
