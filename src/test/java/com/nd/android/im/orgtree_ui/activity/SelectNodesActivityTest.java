/*
 * Tests the single-node and multi-node pickers on the seeded organisation. Each test has its
 * caller start a picker. open() then builds the picker from the intent the caller recorded, waits
 * for the org row and expands it into three rows: the org, 编辑部 and 记者部, with no user rows. Picks
 * are made through row checkboxes or search results. The result intent is read after a back press
 * or after the confirm menu item.
 */
package com.nd.android.im.orgtree_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeTestData;
import com.nd.app.factory.women.voice.R;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SelectNodesActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Every picker is started from this caller, whose shadow holds the intent that open() takes.
     */
    private Activity mCaller;
    private ListView mTree;
    /**
     * Kept so a test can recreate the picker and fetch the new instance.
     */
    private ActivityController<? extends Activity> mController;

    @Before
    public void signIn() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
        mCaller = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
    }

    private int rows() {
        return mTree.getAdapter() == null ? 0 : mTree.getAdapter().getCount();
    }

    private View row(ListView list, int position) {
        // Builds a fresh row through the adapter with no recycled view, so no layout pass is
        // needed; clicks on it reach whatever listeners getView attaches.
        return list.getAdapter().getView(position, null, list);
    }

    private String label(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.id_treenode_label)).getText().toString();
    }

    private <T extends Activity> T open(Class<T> activityClass) throws Exception {
        // Must follow a start() call on mCaller, because the intent is taken from the caller's
        // record of started activities.
        Intent intent = shadowOf(mCaller).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        mController = controller;
        T activity = controller.get();
        mTree = activity.findViewById(R.id.ll_node_tree);
        CloudStoreRule.await(() -> rows() == 1);
        assertEquals("女性之声", label(mTree, 0));
        // the org opens on its nodes
        row(mTree, 0).performClick();
        CloudStoreRule.await(() -> rows() == 3);
        assertEquals("编辑部", label(mTree, 1));
        return activity;
    }

    @Test
    public void picksOneNodeFoundBySearch() throws Exception {
        SelectNodeActivity.start(mCaller, 3, 0, null, null, null);
        SelectNodeActivity activity = open(SelectNodeActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.orgtree_menu_search).getActionView();
        ListView results = activity.findViewById(R.id.ll_search_node);
        search.setQuery("记者", false);
        CloudStoreRule.await(() -> results.getAdapter().getCount() == 1);
        // 记者 matches only 记者部, and clicking the result picks it.
        row(results, 0).performClick();

        // The single picker returns its pick on back press, with RESULT_OK, node id 12 and the
        // node's name.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(12, result.getLongExtra(SelectNodeActivity.RESULT_NODE_ID, 0));
        assertEquals("记者部", result.getStringExtra(SelectNodeActivity.RESULT_NODE_NAME));
    }

    @Test
    public void keepsThePickWhenTheScreenIsRecreated() throws Exception {
        SelectNodeActivity.start(mCaller, 3, 0, null, null, null);
        open(SelectNodeActivity.class);
        // Row 2 is 记者部; its checkbox is ticked before the activity is destroyed and rebuilt.
        row(mTree, 2).findViewById(R.id.cb_sel).performClick();

        mController.recreate();
        // The controller now holds a new instance, so the back press can return 12 only if the
        // pick survived recreation.
        SelectNodeActivity activity = (SelectNodeActivity) mController.get();
        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(12, result.getLongExtra(SelectNodeActivity.RESULT_NODE_ID, 0));
        assertEquals("记者部", result.getStringExtra(SelectNodeActivity.RESULT_NODE_NAME));
    }

    @Test
    public void picksSeveralNodesAndTheirCompletedParent() throws Exception {
        SelectNodesActivity.start(mCaller, 4, null, null, null, 0);
        SelectNodesActivity activity = open(SelectNodesActivity.class);

        row(mTree, 1).findViewById(R.id.cb_sel).performClick();
        row(mTree, 2).findViewById(R.id.cb_sel).performClick();
        // both nodes picked: the org is complete and checked too
        assertTrue(activity.isCheck(10L));
        // un-picking 编辑部 un-picks the org again
        row(mTree, 1).findViewById(R.id.cb_sel).performClick();

        // Confirming finishes the picker with the ids of the nodes still checked, as strings.
        shadowOf(activity).clickMenuItem(R.id.orgtree_menu_confirm);
        assertTrue(activity.isFinishing());
        // Compared as sets so the order of ids doesn't matter; neither 11 nor the org 10 is
        // returned after the un-pick.
        assertEquals(new HashSet<>(Arrays.asList("12")),
                new HashSet<>(shadowOf(activity).getResultIntent().getStringArrayListExtra(SelectNodesActivity.RESULT_NODE_IDS)));
    }
}
