/*
 * Tests for the one-line summary the recent-conversation list shows for a message, chosen by
 * content type through MessageUtils.getContentSupplier. summary subscribes to the supplier's
 * observable and waits for the text half of the emitted pair. message builds a read SDPMessageImpl
 * whose sender is 3001, the same uid the tests sign in as. The second test goes through the real
 * delivery path so that the group conversation and its last message come from the IM manager.
 */
package com.nd.module_im.im.messageDisplay;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@RunWith(RobolectricTestRunner.class)
public class ContentSupplierTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * The text is stored from the subscription callback into an AtomicReference, and await polls
     * until it is set, so the helper works whether the supplier emits at once or later.
     */
    private String summary(ISDPMessage message) throws Exception {
        AtomicReference<CharSequence> text = new AtomicReference<>();
        MessageUtils.getContentSupplier(message.getContentType())
                .getContentForRecentConversationObservable(mContext, message, 20)
                .subscribe(pair -> text.set(pair.second));
        CloudStoreRule.await(() -> text.get() != null);
        return text.get().toString();
    }

    /**
     * Marking the message read and making 3001 the sender keeps unread-mention handling out of
     * these summaries.
     */
    private static SDPMessageImpl message(String contentType, String body) {
        SDPMessageImpl message = new SDPMessageImpl(contentType);
        message.setRawMessage(body);
        message.setSender("3001");
        message.setRead(true);
        return message;
    }

    @Test
    public void eachContentTypeGivesItsSummary() throws Exception {
        IMLogin.signIn("3001");
        SDPMessageImpl picture = new PictureMessageImpl();
        assertEquals("[图片]", summary(picture));
        FileMessageImpl file = new FileMessageImpl();
        file.setRead(true);
        assertEquals("[文件]", summary(file));
        assertEquals("hello", summary(message("text/plain", "hello")));
        assertEquals("[当前版本不支持此消息]", summary(message("any/unknown", "hello")));
        assertEquals("[应用消息]", summary(message("box/xml", "<box/>")));
        SDPMessageImpl box = message("box/xml", "<box summary=\"Leave approved\"><item/></box>");
        assertEquals("Leave approved", summary(box));
        SDPMessageImpl recalled = message("text/plain", "secret");
        // A recall flag replaces the content with the recall text; since the sender is the
        // signed-in user, it is the own-recall wording.
        recalled.setRecallFlag(RecallFlag.RECALL_RECEIVED.getValue());
        assertEquals("你撤回了一条消息", summary(recalled));
    }

    @Test
    public void unreadGroupMessageMentioningTheUserStartsWithTheAtTip() throws Exception {
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Bob\"}");
        // The store supplies Bob's profile and a group whose conversation is c-group, so the
        // sender name can be resolved and the conversation is known as a group.
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":9001,\"convid\":\"c-group\",\"group_name\":\"Team\"}]}");
        IMLogin.signIn("3001");
        // Delivery waits for group sync to finish so the incoming packet is attached to a known
        // group conversation.
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());
        SDPArriveMessage packet = IMTestSupport.packet("c-group", "4002", 1, 501, IMTestSupport.time(1000, 1), "text/plain", "see this");
        // With this flag the message stays unread, and the summary starts with the at-tip naming
        // Bob, followed by the sender name and the text.
        packet.setFlag(1);
        IMTestSupport.deliver(packet);
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c-group") != null
                && _IMManager.instance.getConversation("c-group").getLastMessage() != null);

        assertEquals("[Bob@我]Bob：see this", summary(_IMManager.instance.getConversation("c-group").getLastMessage()));
    }
}
