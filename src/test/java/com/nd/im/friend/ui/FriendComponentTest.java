/*
 * Checks that opening the im component's friend_list page through AppFactory.goPage starts
 * FriendActivity, and that the activity's list fills from the seeded /v0.2/friends response. The
 * store is seeded before user 3001 signs in, so the first friends request finds the item. The
 * @After logout keeps that user from staying signed in for later tests.
 */
package com.nd.im.friend.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.activity.FriendActivity;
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

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class FriendComponentTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void theImFriendListPageReachesTheFriendComponentsFriendList() throws Exception {
        cloud.store.put("/v0.2/friends", "{\"items\":[{\"friend_uid\":\"4001\",\"remark_name\":\"Ann\"}]}");
        IMLogin.signIn("3001");
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/friend_list");
        // The start is recorded on the application shadow, and the test then builds the activity
        // itself from that same intent so it runs with the intent's data.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), intent.getComponent().getClassName());
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
        ListView friends = (ListView) activity.findViewById(R.id.lv_friends);
        // The string form of the adapter's first item must equal the seeded remark_name, which
        // ties the list's first entry to that response.
        CloudStoreRule.await(() -> friends.getAdapter() != null && "Ann".equals(String.valueOf(friends.getAdapter().getItem(0))));
    }
}
