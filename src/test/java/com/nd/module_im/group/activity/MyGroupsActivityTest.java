/*
 * Tests the group list page end to end under Robolectric. The server's list of the user's groups
 * is seeded, the user signs in, and the page is opened through its component URI. The test then
 * reads both lists on the page, delivers a group message that moves that group into the recent
 * list, and clicks rows to check which screen each one starts. tearDown closes chat screens and
 * logs out so that the next test starts signed out.
 */
package com.nd.module_im.group.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MyGroupsActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        ChatTestSupport.destroyAll();
        UCManager.getInstance().logout();
    }

    /**
     * The id names a container whose first child is the RecyclerView. Measuring it and laying it
     * out at 1080 by 1920 makes it bind its rows, because a list that has never been laid out here
     * has no children to read or click.
     */
    private static RecyclerView list(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of a group list's rows. */
    private static List<String> rows(Activity activity, int listId) {
        RecyclerView list = list(activity, listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_group_name);
            // A row with no tv_group_name view, such as the trailing count row, is read as a
            // TextView itself, so such a row must be a TextView or the cast fails.
            rows.add(String.valueOf((name != null ? name : (TextView) row).getText()));
        }
        return rows;
    }

    @Test
    public void theGroupListPageShowsMyGroupsAndTheRecentGroupChats() throws Exception {
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":31,\"convid\":\"g31\",\"gname\":\"Running\"},"
                + "{\"gid\":32,\"convid\":\"g32\",\"gname\":\"Books\"}]}");
        IMLogin.signIn("3001");
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/group_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyGroupsActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MyGroupsActivity.class, intent).setup().get();

        // The groups load asynchronously, so the test waits for them. Books comes before Running
        // although the server listed Running first, and the count row closes the list.
        CloudStoreRule.await(() -> rows(activity, R.id.my_groups_view).toString().equals("[Books, Running, 共2个群]"));
        assertEquals("[]", rows(activity, R.id.recent_groups_view).toString());

        // A text message "hi" delivered into conversation g31 is what puts Running into the recent
        // list, which was empty just before.
        IMTestSupport.deliver(IMTestSupport.packet("g31", "4002", 1, 101, IMTestSupport.time(1000, 101), "text/plain", "hi"));
        CloudStoreRule.await(() -> rows(activity, R.id.recent_groups_view).toString().equals("[Running]"));

        list(activity, R.id.recent_groups_view).getChildAt(0).performClick();
        Activity chat = ChatTestSupport.build(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        CloudStoreRule.await(() -> ChatTestSupport.title(chat).startsWith("Running"));
        assertEquals("[hi]", ChatTestSupport.rows(chat).toString());
        // The first row of the full list is Books, gid 32, so the activity it starts must carry 32
        // as its contact id.
        list(activity, R.id.my_groups_view).getChildAt(0).performClick();
        assertEquals("32", shadowOf(app).getNextStartedActivity().getStringExtra(ActivityUtil.KEY_CONTACT_ID));
    }
}
