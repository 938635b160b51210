/*
 * Checks that the users chosen for visibility through one VisibilityAdapter are read back by a
 * second adapter and listed under its visibility group. The test stores four user records, signs
 * in as 2001 and makes five choices with the first adapter. It then builds a second adapter,
 * expands its visibility group in an ExpandableListView and reads the row labels. Signing out
 * after each test stops the signed-in account from carrying over into the next test.
 */
package com.nd.android.weiboui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The Chinese locale makes the expected labels match, and the very tall screen lets every row be
 * laid out, so getChildAt can reach rows 0 to 8.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-h2000dp")
public class VisibilityAdapterTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Row indexes count the list's laid-out views, so group headers and child rows are counted
     * alike.
     */
    static String text(ExpandableListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_type)).getText().toString();
    }

    @Test
    public void theThreeLatestChoicesOfEachGroupAreKeptAndListedOnTheNextPublish() throws Exception {
        CertificatesSignIn.signIn("2001");
        String[] names = {"韩梅梅", "李雷", "林涛", "吉姆"};
        for (int i = 0; i < names.length; i++) {
            // User i gets id 2101 + i, so the four nicknames belong to 2101 to 2104 in order, and
            // User.getUserInfo resolves those ids.
            cloud.store.put("/v0.93/users/" + (2101 + i), "{\"user_id\":" + (2101 + i) + ",\"nick_name\":\"" + names[i] + "\"}");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VisibilityAdapter chosen = new VisibilityAdapter(activity);
        chosen.restoreFromCache();
        // The visibility group (true) gets four choices and the invisibility group (false) gets
        // one; rows 4 to 6 expect only the last three visibility choices, oldest first, so the
        // first choice, {2101}, is not listed.
        chosen.updateTag(User.getUserInfo(new long[]{2101}, null), true);
        chosen.updateTag(User.getUserInfo(new long[]{2102, 2103}, null), true);
        chosen.updateTag(User.getUserInfo(new long[]{2104}, null), true);
        chosen.updateTag(User.getUserInfo(new long[]{2101, 2104}, null), true);
        chosen.updateTag(User.getUserInfo(new long[]{2103}, null), false);

        // This adapter has no choices of its own, so whatever it lists has to come from
        // restoreFromCache.
        VisibilityAdapter adapter = new VisibilityAdapter(activity);
        adapter.restoreFromCache();
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.expandGroup(VisibilityAdapter.GROUP_POSITION_VISIBILITY);
        // Runs the layout the expansion posted; without it the list has no children to read.
        ShadowLooper.idleMainLooper();
        assertEquals("公开", text(list, 0));
        assertEquals("李雷,林涛", text(list, 4));
        assertEquals("吉姆", text(list, 5));
        assertEquals("韩梅梅,吉姆", text(list, 6));
        // The pick-from-contacts row is a bare TextView with no tv_type, so it is read directly
        // and not through text().
        assertEquals("从联系人选择", ((TextView) list.getChildAt(7)).getText().toString());
        assertEquals("不给谁看", text(list, 8));
        assertEquals(2, adapter.getChildrenCount(VisibilityAdapter.GROUP_POSITION_INVISIBILITY));

        // The asserted second user, 2104, matches the latest visibility choice {2101, 2104}, which
        // is listed in row 6.
        adapter.setChoosePermissionStanded(3);
        adapter.setCurrentChildChoosePosttion(2);
        List<User> users = adapter.getChooseUserData();
        assertEquals(2104, users.get(1).getUid());
    }
}
