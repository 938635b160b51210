/*
 * Tests the receiving path from an injected packet to a stored message and an observer call. The
 * first test sends one closed stream to person, agent and group conversations and checks how each
 * conversation is classified. Others cover a group message that arrives before the current user's
 * group sync, an unfinished stream, a repeat under a new inbox id, and packets queued before
 * sign-in that are fetched as inbox answers. Each test seeds the server answers in
 * CloudStoreRule's store before signing in, and most register the Recorder to see what is
 * published.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.sdp.im.transportlayer.IMConnection;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@RunWith(RobolectricTestRunner.class)
public class IncomingMessageTest {
    /**
     * A stream closed by the sender with close reason 1 and one file; the unfinished-stream test
     * swaps the reason to 0.
     */
    private static final String STREAM = "<stream session=\"s1\" action=\"SENDER_CLOSE\"><close_reason>1</close_reason>"
            + "<file name=\"plan.doc\" md5=\"m5\"/></stream>";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final IMTestSupport.Recorder mRecorder = new IMTestSupport.Recorder();

    @After
    public void tearDown() {
        _IMManager.instance.removeMessageObserver(mRecorder);
        UCManager.getInstance().logout();
    }

    @Test
    public void streamMessagesReachTheConversationOfEachKindOfSender() throws Exception {
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":9001,\"convid\":\"c-group\"}]}");
        // Each row holds the conversation id, the sender URI and the MessageEntity name the
        // conversation is expected to get.
        String[][] p2p = {{"c-person", "4001", "PERSON"}, {"c-friend", "281474976720002", "FRIEND_AGENT"},
                {"c-gagent", "281474976720001", "GROUP_AGENT"}, {"c-psp", "281474976720009", "PSP_AGENT"}};
        for (String[] chat : p2p) {
            cloud.store.put("/v0.2/api/conversations/" + chat[0], "{\"convid\":\"" + chat[0] + "\",\"members\":[\"3001\",\"" + chat[1] + "\"]}");
        }
        IMLogin.signIn("3001");
        _IMManager.instance.addMessageObserver(mRecorder);
        // The group list must be synced before delivery so that c-group is already a known
        // conversation when its packet arrives.
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());

        long msgId = 100;
        for (String[] chat : p2p) {
            IMTestSupport.deliver(IMTestSupport.packet(chat[0], chat[1], 0, ++msgId, IMTestSupport.time(1000, (int) msgId),
                    "stream/xml", STREAM));
        }
        // convType 1 is used for the group packet and 0 for the four others.
        IMTestSupport.deliver(IMTestSupport.packet("c-group", "4002", 1, ++msgId, IMTestSupport.time(1000, (int) msgId),
                "stream/xml", STREAM));
        CloudStoreRule.await(() -> mRecorder.received.size() == 5);

        for (String[] chat : p2p) {
            IConversation conversation = _IMManager.instance.getConversation(chat[0]);
            assertEquals(MessageEntity.valueOf(chat[2]), conversation.getMessageEntity());
            assertEquals(chat[1], conversation.getChatterURI());
            assertEquals(1, conversation.getUnreadMessageCount());
            assertStored(mRecorder.receivedIn(chat[0]));
        }
        assertEquals(MessageEntity.GROUP, _IMManager.instance.getConversation("c-group").getMessageEntity());
        assertStored(mRecorder.receivedIn("c-group"));
        // msgId now holds the last id used, the group packet's, so this checks that the group
        // message was acknowledged.
        assertTrue(IMConnection.isAcked(msgId));
    }

    @Test
    public void aGroupMessageOfTheNextUserWaitsForTheirOwnGroupSync() throws Exception {
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[]}");
        IMLogin.signIn("3101");
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());
        // The first user finishes an empty group sync before signing out, so a finished sync is
        // already on record when the next user starts.
        UCManager.getInstance().logout();

        // This answer is not JSON, so the second user's group sync cannot complete while the g32
        // packet arrives.
        cloud.store.put("/v0.2/groups/mine", "not yet");
        IMLogin.signIn("3201");
        _IMManager.instance.addMessageObserver(mRecorder);
        IMTestSupport.deliver(IMTestSupport.packet("g32", "3202", 1, 32, IMTestSupport.time(1000, 32), "text/plain", "hi"));
        // Waits until the packet has either been acknowledged or parked in the unknown-message
        // pool.
        CloudStoreRule.await(() -> IMConnection.isAcked(32) || !IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().isEmpty());
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":32,\"convid\":\"g32\"}]}");
        // Once a valid list with gid 32 is stored and a new sync runs, the held message must reach
        // the observer under g32.
        IMSDKInstanceHolder.INSTANCE.getConversationManager().synchronize();
        CloudStoreRule.await(() -> mRecorder.receivedIn("g32") != null);
    }

    @Test
    public void aStreamThatDidNotEndIsNotAMessage() throws Exception {
        cloud.store.put("/v0.2/api/conversations/c-person", "{\"convid\":\"c-person\",\"members\":[\"3001\",\"4001\"]}");
        IMLogin.signIn("3001");
        _IMManager.instance.addMessageObserver(mRecorder);
        IMTestSupport.deliver(IMTestSupport.packet("c-person", "4001", 0, 7, IMTestSupport.time(1000, 7), "stream/xml",
                STREAM.replace("<close_reason>1", "<close_reason>0")));
        // The acknowledgement proves the packet was handled, so the empty list that follows means
        // it was dropped rather than still pending.
        CloudStoreRule.await(() -> IMConnection.isAcked(7));
        assertTrue(mRecorder.received.isEmpty());
    }

    @Test
    public void aMessageThatArrivesAgainUnderANewInboxIdIsAcknowledgedButNotReceivedTwice() throws Exception {
        cloud.store.put("/v0.2/api/conversations/c-again", "{\"convid\":\"c-again\",\"members\":[\"3001\",\"4001\"]}");
        IMLogin.signIn("3001");
        _IMManager.instance.addMessageObserver(mRecorder);
        IMTestSupport.deliver(IMTestSupport.packet("c-again", "4001", 0, 4201, IMTestSupport.time(1000, 1), "text/plain", "hi"));
        CloudStoreRule.await(() -> mRecorder.received.size() == 1);

        // Same message id, time and body as the first packet, with only the inbox id changed to
        // 4202.
        SDPArriveMessage again = IMTestSupport.packet("c-again", "4001", 0, 4201, IMTestSupport.time(1000, 1), "text/plain", "hi");
        again.setInboxMsgId(4202);
        IMTestSupport.deliver(again);
        CloudStoreRule.await(() -> IMConnection.isAcked(4202));
        assertEquals(1, mRecorder.received.size());
    }

    @Test
    public void messagesThatArrivedWhileSignedOutAreCompletedAtLogin() throws Exception {
        cloud.store.put("/v0.2/api/conversations/c17", "{\"convid\":\"c17\",\"members\":[\"1701\",\"1702\"]}");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 3; i++) {
            // Three packets are injected for 1701 before anyone signs in, timed a minute in the
            // past.
            IMConnection.inject("1701", IMTestSupport.packet("c17", "1702", 0, 170 + i, IMTestSupport.time(now - 60, i),
                    "text/plain", "m" + i));
        }
        IMLogin.signIn("1701");
        _IMManager.instance.addMessageObserver(mRecorder);
        // The first call runs every inbox answer started so far; the later call with 1 runs only
        // answers after the first, such as follow-up pages.
        CloudStoreRule.await(() -> IMTestSupport.runInboxAnswers(0) > 0);
        CloudStoreRule.await(() -> mRecorder.received.size() == 3);
        CloudStoreRule.await(() -> IMTestSupport.runInboxAnswers(1) > 1);
        CloudStoreRule.await(() -> MessageCompleteManager.INSTANCE.isCompleteFinished());

        assertTrue(mRecorder.receivedIn("c17") != null);
        assertEquals(3, _IMManager.instance.getConversation("c17").getUnreadMessageCount());
        // 173 is the largest inbox id among the three packets (170 + 3).
        assertEquals(173, IMSharedPreferenceUtils.getLong("maxInboxIdLastTime"));
    }

    /**
     * The stored row is cast to StreamMessageImpl, and its file name and session must match the
     * values in STREAM.
     */
    private static void assertStored(ISDPMessage received) {
        StreamMessageImpl stored = (StreamMessageImpl) MessageDbOperator.getMessageByLocalMsgId(
                received.getConversationId(), received.getLocalMsgID());
        assertEquals("plan.doc", stored.getFileName());
        assertEquals("s1", stored.getSession());
    }
}
