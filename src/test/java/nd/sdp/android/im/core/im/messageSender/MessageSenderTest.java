/*
 * Tests the sending path through a conversation's sendMessage. It covers choosing a sender by
 * content type, acknowledged and refused texts, messages held until a new person conversation gets
 * its server id, recalls that are sent but not stored, file uploads, forwarded-message resources,
 * and the upload-to-server command that depends on the logged-in devices. Most checks read the
 * stored row by local id and the last message IMConnection recorded as sent. tearDown restores the
 * connection's static refusing flag and device list so they do not carry into later tests.
 */
package nd.sdp.android.im.core.im.messageSender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.LoginDetail;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.LoginedDeviceInfo;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Recall;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServer;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.MultiForwardMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.UploadToServerMessageSender;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final IMTestSupport.Recorder mRecorder = new IMTestSupport.Recorder();
    private IConversation mConversation;

    @Before
    public void setUp() {
        IMLogin.signIn("7001");
        _IMManager.instance.addMessageObserver(mRecorder);
        // Every test sends into c7, a person conversation with 8001 created with a known id, so
        // nothing waits on a server id.
        mConversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .createNewConversation("c7", "8001", EntityGroupType.P2P, MessageEntity.PERSON);
    }

    @After
    public void tearDown() {
        IMConnection.setRefusing(false);
        IMConnection.setLoginDevices(Collections.<LoginDetailItem>emptyList());
        _IMManager.instance.removeMessageObserver(mRecorder);
        UCManager.getInstance().logout();
    }

    @Test
    public void eachKindOfMessageHasItsSender() {
        MessageSenderFactory factory = MessageSenderFactory.INSTANCE;
        assertTrue(factory.getMessageSender("text/plain") instanceof DefaultMessageSender);
        // The _UPLOAD_TO_SERVER suffix on ctl/json picks a different sender from other control
        // messages.
        assertTrue(factory.getMessageSender("ctl/json_UPLOAD_TO_SERVER") instanceof UploadToServerMessageSender);
        assertTrue(factory.getMessageSender("file/xml") instanceof TransmitMessageSender);
        assertTrue(factory.getMessageSender("associate/xml") instanceof MultiForwardMessageSender);
    }

    @Test
    public void aTextGoesOutAndIsSentOnTheAcknowledgement() throws Exception {
        TextMessageImpl text = new TextMessageImpl("hi");
        mConversation.sendMessage(text);
        // The row is already stored as sending as soon as sendMessage returns, and it only becomes
        // a success after the acknowledgement.
        assertEquals(MessageStatus.SEND_SENDING, stored(text).getStatus());
        CloudStoreRule.await(() -> stored(text).getStatus() == MessageStatus.SEND_SUCCESS);
        IMessage out = lastSent();
        assertEquals(text.getLocalMsgID(), out.getLocalMsgID());
        assertEquals("Content-Type: text/plain\r\n\r\nhi", out.getSendContent());
        // The message id is filled in from the acknowledgement, so it is only positive once the
        // send succeeded.
        assertTrue(stored(text).getMsgId() > 0);
    }

    @Test
    public void aRefusedMessageFails() throws Exception {
        IMConnection.setRefusing(true);
        TextMessageImpl text = new TextMessageImpl("hi");
        mConversation.sendMessage(text);
        CloudStoreRule.await(() -> stored(text).getStatus() == MessageStatus.SEND_FAIL);
    }

    @Test
    public void aMessageInANewPersonConversationGoesOutOnceTheConversationHasItsId() throws Exception {
        cloud.store.put("/v0.2/api/p2p_entity_groups/8002", "{\"convid\":\"c8\",\"members\":[\"7001\",\"8002\"]}");
        ConversationManager manager = IMSDKInstanceHolder.INSTANCE.getConversationManager();
        TextMessageImpl text = new TextMessageImpl("hi");
        // The conversation is created with a null id, so the text waits until the server answers
        // c8 and is then stored under c8.
        manager.createNewConversation(null, "8002", EntityGroupType.P2P, MessageEntity.PERSON).sendMessage(text);
        CloudStoreRule.await(() -> stored("c8", text) != null && stored("c8", text).getStatus() == MessageStatus.SEND_SUCCESS);

        TextMessageImpl unknown = new TextMessageImpl("hi");
        manager.createNewConversation(null, "8003", EntityGroupType.P2P, MessageEntity.PERSON).sendMessage(unknown);
        // 8003 has no server answer and the message never gets a conversation to be stored under,
        // so its own object is checked for the failure.
        CloudStoreRule.await(() -> unknown.getStatus() == MessageStatus.SEND_FAIL);
    }

    @Test
    public void aMessageWaitingForTheConversationIdStillGoesOutWhenTheConversationIsLookedUpAgain() throws Exception {
        cloud.store.put("/v0.2/api/p2p_entity_groups/8004", "{\"convid\":\"c84\",\"members\":[\"7001\",\"8004\"]}");
        ConversationManager manager = IMSDKInstanceHolder.INSTANCE.getConversationManager();
        TextMessageImpl text = new TextMessageImpl("hi");
        manager.createNewConversation(null, "8004", EntityGroupType.P2P, MessageEntity.PERSON).sendMessage(text);
        // Looking up the same partner again while the first message waits must not strand it; it
        // still goes out under c84.
        manager.createNewConversation(null, "8004", EntityGroupType.P2P, MessageEntity.PERSON);
        CloudStoreRule.await(() -> stored("c84", text) != null && stored("c84", text).getStatus() == MessageStatus.SEND_SUCCESS);
    }

    @Test
    public void aRecallGoesOutAsAControlMessageAndIsNotStored() {
        ControlMessage_Recall recall = new ControlMessage_Recall();
        recall.setMessageTime(5);
        mConversation.sendMessage(recall);
        // The send is posted to the main looper, so the looper is idled before the outgoing
        // content is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(lastSent().getSendContent().contains("\"recall\""));
        // The recall is neither stored nor reported to observers as sent.
        assertNull(stored(recall));
        assertTrue(mRecorder.sent.isEmpty());
    }

    @Test
    public void aFileIsUploadedBeforeItsMessageGoesOut() throws Exception {
        File file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), "content".getBytes("UTF-8"));
        FileMessageImpl message = new FileMessageImpl(file.getAbsolutePath());
        mConversation.sendMessage(message);
        CloudStoreRule.await(() -> stored(message) != null && stored(message).getStatus() == MessageStatus.SEND_SUCCESS);
        // The file is uploaded under the conversation's id and the file's name before the message
        // goes out.
        assertEquals("content", CloudHost.get("/v0.1/static/im/c7/" + file.getName()));
        FileMessageImpl sent = (FileMessageImpl) stored(message);
        // The message carries a 36-character dentry id from the upload, and the same id appears in
        // the outgoing content.
        assertEquals(36, sent.getDentryId().length());
        assertTrue(lastSent().getSendContent().contains("dentryid=\"" + sent.getDentryId() + "\""));
    }

    @Test
    public void forwardedMessagesAreStoredAsAResourceAndTheMessageCarriesItsId() throws Exception {
        AssociateMessageImpl message = new AssociateMessageImpl();
        Map<String, Object> forwarded = new HashMap<>();
        forwarded.put("sender", "8001");
        forwarded.put("content", "hello");
        message.getMessageList().messages.add(forwarded);
        mConversation.sendMessage(message);
        CloudStoreRule.await(() -> stored(message) != null && stored(message).getStatus() == MessageStatus.SEND_SUCCESS);
        // The forwarded list is stored on the server first, and the rid kept on the message is the
        // key that returns it.
        String rid = ((AssociateMessageImpl) stored(message)).getRid();
        assertTrue(CloudHost.get("/v0.2/api/forward_messages/" + rid).contains("hello"));
    }

    @Test
    public void uploadToServerGoesOutOnlyWhenAPcIsSignedIn() throws Exception {
        ControlMessage_UploadToServer refused = new ControlMessage_UploadToServer();
        mConversation.sendMessage(refused);
        // With no device in the login list, the SDK answers through the observer with an
        // UploadToServerResponse carrying error -1, and the stored message fails.
        CloudStoreRule.await(() -> !mRecorder.received.isEmpty());
        assertEquals(-1, ((ControlMessage_UploadToServerResponse) mRecorder.received.get(0)).getErrorCode());
        assertEquals(MessageStatus.SEND_FAIL, stored(refused).getStatus());

        LoginedDeviceInfo device = new LoginedDeviceInfo();
        device.setVersion("5.2.0");
        LoginDetail detail = new LoginDetail();
        detail.setDeviceInfo(device);
        LoginDetailItem pc = new LoginDetailItem();
        pc.setPlatform(1);
        pc.setLoginDetail(detail);
        // One logged-in device with platform 1 and version 5.2.0 is registered before the second
        // try.
        IMConnection.setLoginDevices(Collections.singletonList(pc));
        // The count is taken first so that the await below waits for a new send and not an earlier
        // one.
        int before = IMConnection.getSentMessages().size();
        mConversation.sendMessage(new ControlMessage_UploadToServer());
        CloudStoreRule.await(() -> IMConnection.getSentMessages().size() > before);
        assertTrue(lastSent().getSendContent().contains("upload_to_server"));
    }

    private static SDPMessageImpl stored(SDPMessageImpl message) {
        return stored("c7", message);
    }

    private static SDPMessageImpl stored(String conversationId, SDPMessageImpl message) {
        // Looks the message up by its local id in the given conversation; null means it was not
        // stored there.
        return MessageDbOperator.getMessageByLocalMsgId(conversationId, message.getLocalMsgID());
    }

    private static IMessage lastSent() {
        java.util.List<IMessage> sent = IMConnection.getSentMessages();
        assertNotNull(sent);
        // Returns the most recent message the connection recorded as sent; the list must not be
        // null.
        return sent.get(sent.size() - 1);
    }
}
