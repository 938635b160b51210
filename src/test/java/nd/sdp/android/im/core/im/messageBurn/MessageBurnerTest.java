/*
 * Tests the burn-after-read timer of a conversation. A burn message and a plain one arrive in c9,
 * and the conversation's IMessageBurner then times the burn message. The test drives the timer by
 * advancing Robolectric's main looper clock and checks the stored row, the outgoing burn notice,
 * the remaining time and the delete notice.
 */
package nd.sdp.android.im.core.im.messageBurn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageBurnerTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final IMTestSupport.Recorder mRecorder = new IMTestSupport.Recorder();

    @After
    public void tearDown() {
        _IMManager.instance.removeMessageObserver(mRecorder);
        UCManager.getInstance().logout();
    }

    @Test
    public void aReadBurnMessageIsBurntAfterItsTime() throws Exception {
        cloud.store.put("/v0.2/api/conversations/c9", "{\"convid\":\"c9\",\"members\":[\"9001\",\"9002\"]}");
        IMLogin.signIn("9001");
        _IMManager.instance.addMessageObserver(mRecorder);
        IMTestSupport.deliver(IMTestSupport.packet("c9", "9002", 0, 300, IMTestSupport.time(3000, 1),
                "text-burnAfterRead/plain", "secret"));
        IMTestSupport.deliver(IMTestSupport.packet("c9", "9002", 0, 301, IMTestSupport.time(3000, 2),
                "text/plain", "plain"));
        CloudStoreRule.await(() -> mRecorder.received.size() == 2);
        // The two messages may be published in either order, so the burn message is picked by
        // isBurn and the plain one is whichever is left.
        ISDPMessage burn = mRecorder.received.get(0).isBurn() ? mRecorder.received.get(0) : mRecorder.received.get(1);
        ISDPMessage plain = burn == mRecorder.received.get(0) ? mRecorder.received.get(1) : mRecorder.received.get(0);
        IMessageBurner burner = _IMManager.instance.getConversation("c9").getMessageBurner();

        assertFalse(burner.isBurning(burn.getLocalMsgID()));
        // stopTiming returns false for a message that is not a burn message.
        assertFalse(burner.stopTiming(plain.getLocalMsgID()));
        burner.startTiming(burn.getLocalMsgID());
        assertTrue(burner.isBurning(burn.getLocalMsgID()));
        // Starting the timer removes the stored row at once, before the time runs out, and sends a
        // burn control message.
        assertNull(MessageDbOperator.getMessageByLocalMsgId("c9", burn.getLocalMsgID()));
        List<IMessage> sent = IMConnection.getSentMessages();
        assertTrue(sent.get(sent.size() - 1).getSendContent().contains("\"cmd\":\"burn\""));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After 4 seconds, 6 remain, so the timer lasts 10 seconds in total.
        assertEquals(6, burner.getRemainTime(burn.getLocalMsgID()));
        assertTrue(mRecorder.deleted.isEmpty());
        // 7 more seconds make 11 in total, past the 10-second end, so exactly one delete notice
        // for the burn message is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, mRecorder.deleted.size());
        assertEquals(burn.getLocalMsgID(), mRecorder.deleted.get(0).getLocalMsgID());
        assertFalse(burner.isBurning(burn.getLocalMsgID()));
    }
}
