package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.93/users/4001", "{\"user_id\":4001,\"nick_name\":\"Alice\"}");
        cloud.store.put("/v0.2/api/conversations/c1", "{\"convid\":\"c1\",\"members\":[\"3101\",\"4001\"]}");
        IMLogin.signIn("3101");
    }

    @After
    public void tearDown() {
        ChatTestSupport.destroyAll();
        IMConnection.setRefusing(false);
        UCManager.getInstance().logout();
    }

    @Test
    public void theOrgTreesUserClickOpensThePersonChatThatSendsAndReceives() throws Exception {
        ChatTestSupport.receive("c1", "4001", 0, "hello", 0);
        ChatTestSupport.receive("c1", "4001", 0, "how are you", 0);
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c1") != null);

        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=4001");
        CloudStoreRule.await(() -> "Alice".equals(ChatTestSupport.title(activity)));
        assertEquals("[hello, how are you]", ChatTestSupport.rows(activity).toString());
        assertEquals(0, _IMManager.instance.getConversation("c1").getUnreadMessageCount());

        ChatTestSupport.send(activity, "fine");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello, how are you, fine]"));

        IMConnection.setRefusing(true);
        ChatTestSupport.send(activity, "and you?");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello, how are you, fine, and you? (failed)]"));

        ChatTestSupport.receive("c1", "4001", 0, "good", 0);
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello, how are you, fine, and you? (failed), good]"));
    }

    @Test
    public void aNewPersonsChatOpensEmptyAndWhatIsTypedGoesOutOnceItHasItsId() throws Exception {
        cloud.store.put("/v0.93/users/5304", "{\"user_id\":5304,\"nick_name\":\"Dan\"}");
        cloud.store.put("/v0.2/api/p2p_entity_groups/5304", "{\"convid\":\"c5304\",\"members\":[\"3101\",\"5304\"]}");
        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=5304");
        assertEquals("[]", ChatTestSupport.rows(activity).toString());
        ChatTestSupport.send(activity, "hi");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hi]") && "Dan".equals(ChatTestSupport.title(activity)));
        assertEquals("c5304", _IMManager.instance.getConversation("5304", MessageEntity.PERSON).getConversationId());
        assertEquals("hi", ((ITextMessage) _IMManager.instance.getConversation("c5304").getLastMessage()).getText());
        CloudStoreRule.await(() -> "c5304".equals(IMGlobalVariable.getCurrChatConversationId()));
    }
}
