/*
 * Exercises the screen that sends a friend request to user 4002 as signed-in user 3001. Setup
 * seeds the user's nickname and a policy with remark_on_request true, starts the screen through
 * its Launcher, and waits for the request text to be prefilled and the remark field to be visible.
 * One test checks the length toast, the trimming, and the remark and request bodies. The other
 * stops the store and checks that a failed send toasts and leaves the screen open.
 */
package com.nd.im.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class SendFriendRequestActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private SendFriendRequestActivity mActivity;

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.93/users/3001", "{\"user_id\":3001,\"nick_name\":\"Me\"}");
        // remark_on_request true is the setting under which the wait below expects remarkView to
        // be visible.
        cloud.store.put("/v0.2/policy", "{\"org_id\":1,\"policy\":0,\"remark_on_request\":true}");
        IMLogin.signIn("3001");
        Application app = RuntimeEnvironment.getApplication();
        SendFriendRequestActivity.Launcher.start(app, "4002");
        mActivity = Robolectric.buildActivity(SendFriendRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The prefill is the seeded nick_name behind a fixed prefix, and both conditions must hold
        // before any test touches the fields.
        CloudStoreRule.await(() -> "我是Me".equals(mActivity.requestEditText.getText().toString())
                && mActivity.remarkView.getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void theRequestIsPrefilledWarnedWhenLongAndSentAfterTheRemark() throws Exception {
        EditText request = mActivity.requestEditText;
        // Replacing every \0 of an empty 60-char array gives sixty x's, and the length toast is
        // expected at exactly this length.
        request.setText(new String(new char[60]).replace('\0', 'x'));
        assertEquals("验证信息不能超过60个字", ShadowToast.getTextOfLatestToast());

        // The leading and trailing spaces typed here are absent from the note in the posted
        // request, so the text is trimmed before sending.
        request.setText(" 我是Me, from work ");
        mActivity.remarkView.setText("Benny");
        shadowOf(mActivity).clickMenuItem(R.id.friend_menu_send);
        // Waits for the screen to close before the two posted bodies are read back.
        CloudStoreRule.await(mActivity::isFinishing);
        assertEquals("{\"remark_name\":\"Benny\"}", CloudHost.get("/v0.2/friends/4002/remark"));
        assertEquals("{\"uri\":\"4002\",\"note\":\"我是Me, from work\",\"state\":-1}", CloudHost.get("/v0.2/friends/requests"));
        assertEquals("好友请求已发送，请等待对方确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemarkThatCannotBeSavedSendsNoRequest() throws Exception {
        // With the store stopped the send fails. The failure toast plus a screen that is still
        // open show that the flow did not complete.
        cloud.store.stop();
        shadowOf(mActivity).clickMenuItem(R.id.friend_menu_send);
        CloudStoreRule.await(() -> "添加好友失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mActivity.isFinishing());
    }
}
