/*
 * Tests the screen that edits the friend request policy of user 3001. start() launches it through
 * its Launcher from a plain AppCompatActivity host, passing 5, and builds it from the recorded
 * intent. With a stored policy of 1 the auto-accept radio comes up checked. Choosing all-confirm
 * and pressing the OK menu item then saves policy 0, returns RESULT_OK with that policy as an
 * extra, and toasts success. With nothing seeded, the load fails and the screen toasts and closes
 * with auto-accept unchecked.
 */
package com.nd.im.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class SetFriendRequestPolicyActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() {
        IMLogin.signIn("3001");
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * Launcher.start is given the host activity, so the started intent is read from the host's
     * shadow rather than the application's.
     */
    private SetFriendRequestPolicyActivity start() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        SetFriendRequestPolicyActivity.Launcher.start(host, 5);
        return Robolectric.buildActivity(SetFriendRequestPolicyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theStoredPolicyIsShownAndTheChoiceSaved() throws Exception {
        cloud.store.put("/v0.2/request_policy", "{\"policy\":1}");
        SetFriendRequestPolicyActivity activity = start();
        CloudStoreRule.await(() -> activity.autoAcceptRadio.isChecked());

        activity.allConfirmRadio.performClick();
        shadowOf(activity).clickMenuItem(R.id.friend_menu_ok);
        CloudStoreRule.await(activity::isFinishing);
        // The all-confirm choice is saved as 0, the same value returned in the result intent's
        // policy extra; -1 there is only the lookup default.
        assertEquals("{\"policy\":0}", CloudHost.get("/v0.2/request_policy"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("policy", -1));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPolicyThatCannotBeLoadedToastsAndCloses() throws Exception {
        // No request_policy response is seeded for this test, so the initial load fails.
        SetFriendRequestPolicyActivity activity = start();
        CloudStoreRule.await(activity::isFinishing);
        assertEquals("读取加好友设置失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.autoAcceptRadio.isChecked());
    }
}
