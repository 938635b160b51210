/*
 * Drives OrgTreeActivity against the seeded organisation. Every test seeds the store and signs in,
 * then opens the activity from a container activity with a user-click action class. It waits for
 * the single org row to show all 5 users. Tests then expand and collapse nodes by clicking rows,
 * search from the toolbar, check what a user click starts or returns, and install a config
 * provider or the tag-filter property. Both of those are global, so restoreConfig clears them
 * after every test.
 */
package com.nd.android.im.orgtree_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.IOrgConfigProvider;
import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.OrgTreeTestData;
import com.nd.android.im.orgtree_ui.action.impl.UserClickAction_ToChat;
import com.nd.android.im.orgtree_ui.action.impl.UserClickAction_returnUser;
import com.nd.app.factory.women.voice.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class OrgTreeActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Set by open() and read by rows(), row(), text() and user(), so open() must run first.
     */
    private RecyclerView mTree;

    @Before
    public void signIn() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
    }

    @After
    public void restoreConfig() {
        OrgTreeConfig.initConfigProvider(null);
        // Removes the property that filtersTheUsersByTheOrganisationsTags puts, so later tests run
        // without the tag filter.
        AppFactory.instance().getConfigManager().getComponentConfigBean(OrgTreeConfig.COMP_ID).getProperties().remove("orgtree_tag_filter");
    }

    /**
     * The action class decides what a click on a user row does; the intent from start() is taken
     * from the caller's shadow and used to build the activity.
     */
    private OrgTreeActivity open(Class action) throws Exception {
        Activity caller = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        OrgTreeActivity.start(caller, 0, false, action);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        OrgTreeActivity activity = Robolectric.buildActivity(OrgTreeActivity.class, intent).setup().get();
        mTree = activity.findViewById(R.id.rv_org_tree);
        // Waits for one row whose count is 5, the number of seeded users, so the org data has
        // synced before the test acts.
        CloudStoreRule.await(() -> rows() == 1 && "5".equals(text(0, R.id.tv_node_usercount)));
        return activity;
    }

    private int rows() {
        // Returns zero while no adapter is attached, so await loops can poll before the list is
        // set up.
        return mTree.getAdapter() == null ? 0 : mTree.getAdapter().getItemCount();
    }

    private View row(int position) {
        // Lays out again on every call because clicks add or remove rows; a position without a
        // laid-out holder throws NullPointerException.
        OrgTreeTestData.layout(mTree);
        return mTree.findViewHolderForAdapterPosition(position).itemView;
    }

    /** @return what the user row's info view shows: the uid until the user centre names the user */
    private String user(int position) {
        // Assumes the first child of fl_userinfo is a TextView.
        ViewGroup info = row(position).findViewById(R.id.fl_userinfo);
        return ((TextView) info.getChildAt(0)).getText().toString();
    }

    private String text(int position, int id) {
        View view = row(position).findViewById(id);
        // Returns null when the row lacks the view, such as a node label looked up on a user row.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheOrganisationExpandsCollapsesAndSearches() throws Exception {
        OrgTreeActivity activity = open(UserClickAction_ToChat.class);
        assertEquals("女性之声", text(0, R.id.id_node_label));

        // the org opens on its own users, then its nodes by pinyin, each with its count
        row(0).performClick();
        // Four rows: the org, 陈一 at 1, 编辑部 at 2 and 记者部 at 3; 编辑部 counts 3 because it includes 张三
        // from its child node 夜班.
        CloudStoreRule.await(() -> rows() == 4 && "3".equals(text(2, R.id.tv_node_usercount)));
        assertEquals("编辑部", text(2, R.id.id_node_label));
        assertEquals("记者部", text(3, R.id.id_node_label));
        assertEquals("1", text(3, R.id.tv_node_usercount));

        // 编辑部 opens on 李白, 王安 and its node 夜班, and closes again
        row(2).performClick();
        // Expanding 编辑部 inserts three rows after it, 7 in all, with 夜班 at 5 after the node's two
        // users.
        CloudStoreRule.await(() -> rows() == 7);
        assertEquals("夜班", text(5, R.id.id_node_label));
        row(2).performClick();
        // The collapse is checked without waiting, so it must take effect on the click itself.
        assertEquals(4, rows());
        assertEquals("记者部", text(3, R.id.id_node_label));

        // search by name; a search that finds nobody says so; clearing it returns to the tree
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.orgtree_menu_search).getActionView();
        RecyclerView results = activity.findViewById(R.id.rv_org_search);
        search.setQuery("张", false);
        // 张 matches only 张三, who sits in 夜班 two levels down, so the search reaches users in nested
        // nodes.
        CloudStoreRule.await(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        search.setQuery("nobody", false);
        CloudStoreRule.await(() -> activity.findViewById(R.id.tv_search_no_result_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
        // The cleared query is checked without waiting: the results list hides and the refreshable
        // tree shows again.
        search.setQuery("", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.srl_refresh).getVisibility());
    }

    @Test
    public void clickingAUserOpensTheChatPage() throws Exception {
        open(UserClickAction_ToChat.class);
        row(0).performClick();
        CloudStoreRule.await(() -> rows() == 4);
        // row 1 is 陈一 (1005), who is directly in the org
        row(1).performClick();
        // The chat start is read from the application's shadow, not from the tree activity's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1005", chat.getStringExtra(ActivityUtil.KEY_CONTACT_ID));
    }

    @Test
    public void clickingAUserReturnsItToTheCaller() throws Exception {
        OrgTreeActivity activity = open(UserClickAction_returnUser.class);
        row(0).performClick();
        CloudStoreRule.await(() -> rows() == 4);
        row(1).performClick();
        // The returnUser action finishes the tree with RESULT_OK and puts the uid under
        // RESULT_UID.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1005", shadowOf(activity).getResultIntent().getStringExtra(UserClickAction_returnUser.RESULT_UID));
    }

    @Test
    public void aModuleCanHideTheUsersAtTheRootOfAnOrganisation() throws Exception {
        // This test depends on isRootUserVisible returning false; the provider stays installed
        // until restoreConfig passes null.
        OrgTreeConfig.initConfigProvider(new IOrgConfigProvider() {
            public Map<String, String> getUserInfoConfigParam() {
                return null;
            }

            public boolean isOrgCodeVisible() {
                return false;
            }

            public boolean isOrgUserNameNeedRealName() {
                return true;
            }

            public boolean isOrgUserCellClickSupportConfig() {
                return false;
            }

            public boolean isSupportIncrement() {
                return false;
            }

            public boolean isRootUserVisible() {
                return false;
            }
        });
        open(UserClickAction_ToChat.class);
        row(0).performClick();
        // 陈一 is left out: only the two nodes come under the org
        CloudStoreRule.await(() -> rows() == 3);
        assertEquals("编辑部", text(1, R.id.id_node_label));
    }

    @Test
    public void filtersTheUsersByTheOrganisationsTags() throws Exception {
        // The property is set before open() so that it is present when the activity is created.
        AppFactory.instance().getConfigManager().getComponentConfigBean(OrgTreeConfig.COMP_ID).getProperties().put("orgtree_tag_filter", "true");
        OrgTreeActivity activity = open(UserClickAction_ToChat.class);
        View root = activity.getWindow().getDecorView();
        // the synced organisation's tags fill the filter panel
        CloudStoreRule.await(() -> OrgTreeTestData.find(root, "记者") != null);
        shadowOf(activity).clickMenuItem(R.id.orgtree_menu_item_filter_tag);
        OrgTreeTestData.find(root, "记者").performClick();
        // The confirm button is found by the platform's OK string as resolved under the zh-rCN
        // qualifier.
        OrgTreeTestData.find(root, activity.getString(android.R.string.ok)).performClick();

        // the org now counts only 李白 and 陈一, and opens on them alone
        CloudStoreRule.await(() -> rows() == 1 && "2".equals(text(0, R.id.tv_node_usercount)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_tag_header).getVisibility());
        assertEquals("共2人", ((TextView) activity.findViewById(R.id.tv_all_user_amount)).getText().toString());
        row(0).performClick();
        // Under the filter the org opens on the matching users alone, three rows in all, and 李白
        // appears directly under it although seeded in 编辑部.
        CloudStoreRule.await(() -> rows() == 3);
        // 陈一 (1005) is listed before 李白 (1002).
        assertEquals("1005", user(1));
        assertEquals("1002", user(2));

        // closing the tip shows the whole organisation again
        activity.findViewById(R.id.iv_close_tip).performClick();
        CloudStoreRule.await(() -> rows() == 1 && "5".equals(text(0, R.id.tv_node_usercount)));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_tag_header).getVisibility());
    }
}
