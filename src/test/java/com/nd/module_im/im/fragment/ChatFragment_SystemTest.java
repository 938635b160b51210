/*
 * Robolectric test of the system chat with the member "helper": received control messages are left
 * out of the rows, and the detail menu item asks for confirmation and then clears both the shown
 * and the stored history. Every test signs in 3103, whose conversation c-agent is seeded.
 */
package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;

@RunWith(RobolectricTestRunner.class)
public class ChatFragment_SystemTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        // The other member is the non-numeric "helper", which is also the id the chat is opened
        // with.
        cloud.store.put("/v0.2/api/conversations/c-agent", "{\"convid\":\"c-agent\",\"members\":[\"3103\",\"helper\"]}");
        IMLogin.signIn("3103");
    }

    @After
    public void tearDown() {
        ChatTestSupport.destroyAll();
        UCManager.getInstance().logout();
    }

    @Test
    public void theAgentChatSkipsControlMessagesAndClearsItsHistoryOnConfirmation() throws Exception {
        ChatTestSupport.receive("c-agent", "helper", 0, "welcome", 0);
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c-agent") != null);
        ChatActivity activity = ChatTestSupport.openChat("helper", false);
        // Opening "helper" gives the system chat fragment.
        assertTrue(activity.getFragment() instanceof ChatFragment_System);
        CloudStoreRule.await(() -> "[welcome]".equals(ChatTestSupport.rows(activity).toString()));

        // A ctl/json control message comes between two texts; only the texts become rows.
        ChatTestSupport.receive("c-agent", "helper", "ctl/json", "{\"cmd\":\"shake\"}");
        ChatTestSupport.receive("c-agent", "helper", 0, "second", 0);
        CloudStoreRule.await(() -> "[welcome, second]".equals(ChatTestSupport.rows(activity).toString()));

        // In this chat the detail menu item shows the confirm dialog checked next.
        shadowOf(activity).clickMenuItem(R.id.chat_menu_detail);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清空聊天记录吗？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming clears the rows at once, with no await.
        assertEquals("[]", ChatTestSupport.rows(activity).toString());
        // With Long.MAX_VALUE as the bound no message is left out by it, so an empty result means
        // the local history is gone.
        assertTrue(_IMManager.instance.getConversation("c-agent").getLocalMessagesBefore(Long.MAX_VALUE, 10).isEmpty());
    }
}
