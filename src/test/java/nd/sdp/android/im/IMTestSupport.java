/*
 * Helpers that let the SDK tests feed incoming traffic in the way the transport delivers it and
 * observe what comes out. packet builds an SDPArriveMessage with a packed time and a
 * header-plus-body content. deliver hands it to IMConnection.inject and then runs NotifyService
 * with the matching started intent, so the SDK handles it as it would a real arrival.
 * ioWorkersMadeBy swaps in an RxJava io-scheduler hook only for the length of one call. Recorder
 * is registered with _IMManager to collect each published message, and runInboxAnswers leaves the
 * caller to carry the count of answers already run between calls.
 */
package nd.sdp.android.im;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.IMConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMessageObserver;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;

/**
 * Packets from the connection stand-in, delivered the way the transport does (NotifyService's intent),
 * an observer that records what the SDK publishes, and the io workers that a call makes.
 */
public final class IMTestSupport {
    private IMTestSupport() {
    }

    /**
     * Puts the seconds in the high 32 bits and the sequence in the low 32 bits, so time(1000, 7)
     * is 1000 * 2^32 + 7 and later seconds always sort after earlier ones. The int is widened with
     * sign extension, so a negative seq would set every high bit; the tests pass small positive
     * values.
     */
    public static long time(long seconds, int seq) {
        return (seconds << 32) | seq;
    }

    public static SDPArriveMessage packet(String conversationId, String sender, int convType, long msgId, long time,
                                          String contentType, String body) {
        SDPArriveMessage message = new SDPArriveMessage();
        message.setConversationId(conversationId);
        message.setSenderUri(sender);
        message.setConvType(convType);
        message.setMsgId(msgId);
        // The inbox id is set equal to the message id; a test that needs them to differ, such as
        // the repeated-arrival test, overrides it afterwards with setInboxMsgId.
        message.setInboxMsgId(msgId);
        message.setTime(time);
        // A header block and the body separated by one empty CRLF line, the same framing the
        // sender test expects in outgoing content ("Content-Type: text/plain\r\n\r\nhi").
        message.setContent("Content-Type: " + contentType + "\r\n\r\n" + body);
        return message;
    }

    /** Runs the call and gives the io workers it made on this thread. */
    public static List<Scheduler.Worker> ioWorkersMadeBy(Runnable call) {
        // Only workers created on the calling thread are returned; workers made on other threads
        // during the call still pass through the hook but are left out of the list.
        Thread test = Thread.currentThread();
        List<Scheduler.Worker> workers = new CopyOnWriteArrayList<>();
        // The hook wraps the real io scheduler and each createWorker delegates to it, so
        // scheduling itself is unchanged and the hook only observes.
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                if (Thread.currentThread() == test) {
                    workers.add(worker);
                }
                return worker;
            }
        });
        try {
            call.run();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        return workers;
    }

    /** Injects a packet for the signed-in user and runs NotifyService with the intent the stand-in started for it. */
    public static void deliver(SDPArriveMessage message) {
        IMConnection.inject(IMSDKGlobalVariable.getCurrentUri(), message);
        // Every service started since the application was created is scanned, but the extra is
        // compared by reference, so only an intent holding this very packet object is run and
        // intents from earlier deliveries are not replayed.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getParcelableExtra(IMConnection.KEY_MESSAGE) == message) {
                // A new NotifyService instance is built for each matching intent and given start
                // id 1.
                Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Runs NotifyService with each inbox answer the stand-in started since the last call. */
    public static int runInboxAnswers(int done) {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            // count rises only for inbox-notification intents, because of the && short-circuit,
            // and an intent runs only when its position is at or past done. With three such
            // intents, runInboxAnswers(0) runs all three and returns 3, and runInboxAnswers(3)
            // then runs none until a fourth appears. The returned total is the value to pass as
            // done next time.
            if (IMConnection.NOTIFY_INBOX_MESSAGES.equals(intent.getStringExtra(IMConnection.KEY_NOTIFY_TYPE)) && count++ >= done) {
                Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
            }
        }
        return count;
    }

    /**
     * CopyOnWriteArrayList lets the test thread iterate and read sizes while observer callbacks
     * are appending.
     */
    public static class Recorder implements IMessageObserver {
        public final List<ISDPMessage> received = new CopyOnWriteArrayList<>();
        public final List<IConversation> conversations = new CopyOnWriteArrayList<>();
        public final List<ISDPMessage> sent = new CopyOnWriteArrayList<>();
        public final List<ISDPMessage> recalled = new CopyOnWriteArrayList<>();
        public final List<ISDPMessage> deleted = new CopyOnWriteArrayList<>();

        @Override
        public void onMessageReceived(ISDPMessage message, IConversation conversation) {
            received.add(message);
            // conversations is kept parallel to received, so the same index gives a message and
            // the conversation it arrived in.
            conversations.add(conversation);
        }

        @Override
        public void onMessageSend(ISDPMessage message, IConversation conversation) {
            sent.add(message);
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
            recalled.add(message);
        }

        @Override
        public void onMessageDeleted(ISDPMessage message) {
            deleted.add(message);
        }

        /**
         * Returns the first recorded message whose conversation id matches, or null if there is
         * none; conversationId must not be null because equals is called on it.
         */
        public ISDPMessage receivedIn(String conversationId) {
            for (ISDPMessage message : received) {
                if (conversationId.equals(message.getConversationId())) {
                    return message;
                }
            }
            return null;
        }
    }
}
