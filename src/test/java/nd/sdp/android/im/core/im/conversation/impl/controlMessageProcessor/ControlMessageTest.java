/*
 * Tests control messages in the c1 conversation between users 5001 and 6001: recall, burn and
 * force-offline commands arriving as ctl/json packets, and the parser's decode and encode. Each
 * test receives ordinary messages first through deliver, which gives every packet a fresh id and a
 * matching packed time. Then it sends a command that names the target by that time and awaits the
 * Recorder list the SDK should update.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.messageParser.ControlMessageParser;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Recall;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@RunWith(RobolectricTestRunner.class)
public class ControlMessageTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final IMTestSupport.Recorder mRecorder = new IMTestSupport.Recorder();
    /**
     * Pre-incremented in deliver, so the first packet gets id 201 and time(2000, 201); ids and
     * times stay unique and rising within a test.
     */
    private long mMsgId = 200;

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.2/api/conversations/c1", "{\"convid\":\"c1\",\"members\":[\"5001\",\"6001\"]}");
        IMLogin.signIn("5001");
        _IMManager.instance.addMessageObserver(mRecorder);
    }

    @After
    public void tearDown() {
        _IMManager.instance.removeMessageObserver(mRecorder);
        UCManager.getInstance().logout();
    }

    @Test
    public void aRecallMarksTheStoredMessageRecalled() throws Exception {
        ISDPMessage text = receive("text/plain", "hello");
        // The recall names the message by its packed time, not by its id.
        deliver("ctl/json", "{\"cmd\":\"recall\",\"msg_time\":" + text.getTime() + "}");
        CloudStoreRule.await(() -> mRecorder.recalled.size() == 1);

        SDPMessageImpl stored = MessageDbOperator.getMessageByLocalMsgId("c1", text.getLocalMsgID());
        assertEquals(RecallFlag.RECALL_RECEIVED.getValue(), stored.getRecallFlag());
        // Besides the recall flag, the stored message must be marked read and the conversation's
        // unread count must drop to zero.
        assertTrue(stored.isRead());
        assertEquals(0, _IMManager.instance.getConversation("c1").getUnreadMessageCount());
    }

    @Test
    public void aBurnNoticeRemovesTheBurntMessage() throws Exception {
        ISDPMessage burnt = receive("text-burnAfterRead/plain", "secret");
        deliver("ctl/json", "{\"cmd\":\"burn\",\"msg_time\":" + burnt.getTime() + "}");
        CloudStoreRule.await(() -> mRecorder.deleted.size() == 1);
        assertNull(MessageDbOperator.getMessageByLocalMsgId("c1", burnt.getLocalMsgID()));
    }

    @Test
    public void aForceOfflineLogsTheSessionOut() throws Exception {
        receive("text/plain", "hello");
        deliver("ctl/json", "{\"cmd\":\"force_offline\"}");
        // force_offline must stop the SDK and also clear the signed-in user.
        CloudStoreRule.await(() -> !IMSDKInstanceHolder.INSTANCE.isStarted());
        assertNull(UCManager.getInstance().getCurrentUser());
    }

    @Test
    public void controlMessagesAreParsedByTheirCommand() {
        ControlMessageParser parser = new ControlMessageParser();
        ControlMessage_Recall recall = (ControlMessage_Recall) parser.decodeMessage("{\"cmd\":\"recall\",\"msg_time\":5}");
        assertEquals(5, recall.getMessageTime());
        // An unknown command and text that is not JSON both decode to null rather than throwing.
        assertNull(parser.decodeMessage("{\"cmd\":\"dance\"}"));
        assertNull(parser.decodeMessage("not json"));
        ControlMessage_Recall out = new ControlMessage_Recall();
        out.setMessageTime(9);
        // Encoding and then decoding must keep the message time, 9 here.
        assertEquals(9, ((ControlMessage_Recall) parser.decodeMessage(parser.encodeMessage(out))).getMessageTime());
    }

    private ISDPMessage receive(String contentType, String body) throws InterruptedException {
        int before = mRecorder.received.size();
        deliver(contentType, body);
        CloudStoreRule.await(() -> mRecorder.received.size() > before);
        // The size is taken before delivering, so the element at that index is the first message
        // published after it; this relies on nothing else arriving in between.
        return mRecorder.received.get(before);
    }

    private void deliver(String contentType, String body) {
        long msgId = ++mMsgId;
        IMTestSupport.deliver(IMTestSupport.packet("c1", "6001", 0, msgId, IMTestSupport.time(2000, (int) msgId),
                contentType, body));
    }
}
