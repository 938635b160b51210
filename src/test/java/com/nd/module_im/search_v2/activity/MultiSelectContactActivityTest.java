/*
 * Tests for the multi-select contact screens. setUp stores three groups, signs in, waits for them
 * to be cached locally, and delivers one message each to g31 and g32, so those two appear as
 * recent with g31 first (time 1000 against 999) while g33 only turns up in search. Each test
 * starts the screen from a plain host activity, builds it from the recorded intent, and reads the
 * RecyclerViews through rows and click, which flatten and address rows by their title text.
 */
package com.nd.module_im.search_v2.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.GroupType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.sdk._IMManager;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectContactActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private AppCompatActivity mHost;

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":31,\"convid\":\"g31\",\"gname\":\"Running\"},"
                + "{\"gid\":32,\"convid\":\"g32\",\"gname\":\"Books\"},{\"gid\":33,\"convid\":\"g33\",\"gname\":\"Bowls\"}]}");
        IMLogin.signIn("3001");
        CloudStoreRule.await(() -> _IMManager.instance.getMyGroups().getLocalGroups().size() == 3);
        IMTestSupport.deliver(IMTestSupport.packet("g31", "4002", 1, 101, IMTestSupport.time(1000, 101), "text/plain", "hi"));
        IMTestSupport.deliver(IMTestSupport.packet("g32", "4002", 1, 102, IMTestSupport.time(999, 102), "text/plain", "hi"));
        mHost = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * Builds a result with gid, conversation id "g" + gid and name; the result assertion compares
     * lists, so it relies on GroupResult equality over results built this way.
     */
    private static GroupResult group(int gid, String name) {
        return GroupResult.newInstance(String.valueOf(gid), "g" + gid, name, null);
    }

    /** The rows of a list that show a result (title and check state). */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tvItemTitle);
            if (title != null) {
                // A trailing "+" marks a checked row, so "[Running, Books+]" means only Books is
                // selected. Children without a title view, such as headers, are skipped.
                rows.add(title.getText() + (((android.widget.CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked() ? "+" : ""));
            }
        }
        return rows;
    }

    private static void click(RecyclerView list, String row) {
        List<String> rows = rows(list);
        int at = rows.indexOf(row);
        // Maps the position among titled rows back to a child index by counting only titled
        // children; shown starts at -1 and is incremented on each one. If the row is missing, at
        // is -1 and nothing is clicked.
        for (int i = 0, shown = -1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvItemTitle) != null && ++shown == at) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void recentGroupsAndSearchResultsAreSelectedUpToTheLimitAndReturned() throws Exception {
        // Books is passed as already selected and the selection limit is 2; the finish button
        // shows the selected count, so it starts at OK(1).
        MultiSelectContactActivity.start(mHost, new GroupType(null), null, new ArrayList<SearchResult>(Arrays.asList(group(32, "Books"))),
                "选择群组", 2, false, 9);
        MultiSelectContactActivity activity = Robolectric.buildActivity(MultiSelectContactActivity.class,
                shadowOf(mHost).getNextStartedActivity()).setup().get();
        RecyclerView recent = (RecyclerView) activity.findViewById(R.id.rv_recent_contact);
        CloudStoreRule.await(() -> rows(recent).toString().equals("[Running, Books+]"));
        assertEquals("OK(1)", activity.mBtnFinish.getText().toString());

        click(recent, "Running");
        assertEquals("[Running+, Books+]", rows(recent).toString());
        assertEquals("OK(2)", activity.mBtnFinish.getText().toString());

        // Searching "Bo" matches Books, which is still checked, and Bowls. With two already
        // selected, clicking Bowls toasts the limit and leaves the selection as it was.
        activity.mSearchView.setQuery("Bo", false);
        RecyclerView found = (RecyclerView) activity.findViewById(R.id.rv_search_result);
        CloudStoreRule.await(() -> rows(found).toString().equals("[Books+, Bowls]"));
        click(found, "Bowls");
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast());

        activity.mBtnFinish.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned order is the preselected Books first, then Running, added during the test.
        assertEquals(Arrays.asList(group(32, "Books"), group(31, "Running")), result.getSerializableExtra(MultiSelectContactActivity.RESULT_SELECTED_CONTACT));
    }

    @Test
    public void theOtherModulesScreenReturnsUsersAndGroupsByType() throws Exception {
        // This variant returns plain id lists split by kind: the person becomes a uid entry and
        // the group a gid entry.
        MultiSelectContactActivityForOtherModule.start(mHost, new GroupType(null), null,
                new ArrayList<SearchResult>(Arrays.asList(PersonResult.fromUid(4001), group(31, "Running"))), null, 0, true, 9);
        MultiSelectContactActivityForOtherModule activity = Robolectric.buildActivity(MultiSelectContactActivityForOtherModule.class,
                shadowOf(mHost).getNextStartedActivity()).setup().get();
        activity.mBtnFinish.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList("4001"), result.getStringArrayListExtra("uids"));
        assertEquals(Arrays.asList("31"), result.getStringArrayListExtra("gids"));
    }
}
