// Stand-in for the IM transport layer's connection to the IM server (com.nd.sdp.im.transportlayer),
// which can't be had here: it acknowledges what is sent (a new message id and time, on the main
// thread, as the server's answer arrives), refuses while set to refuse or not open, records acks and
// read marks, and lets a caller inject an incoming packet for a user: the server keeps it in that
// user's inbox and, while the user is connected, the transport hands it to the SDK's notification
// service; on connecting it reports the latest inbox id, and it answers inbox requests from the
// inbox. A caller also sets the devices the user is signed in on, and can drop the connection.
package com.nd.sdp.im.transportlayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.SDPArriveMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class IMConnection {
    public static final String KEY_NOTIFY_TYPE = "notify_type";
    public static final String KEY_MESSAGE = "message";
    public static final String NOTIFY_MESSAGE_ARRIVED = "message_arrived";
    public static final String NOTIFY_INBOX_MESSAGES = "inbox_messages";
    public static final String KEY_MESSAGES = "messages";

    /** Send status as the transport reports it. */
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    /** The server's answers: to connecting and to a sent message. */
    public interface IConnectionListener {
        void onConnected(long latestInboxId);

        void onMessageSent(IMessage message, long msgId, long time);

        void onMessageSendFail(IMessage message);

        void onDisconnected();
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final AtomicLong sMsgId = new AtomicLong(1000);
    private static final Map<String, Integer> sSendStatus = new ConcurrentHashMap<>();
    private static final List<IMessage> sSent = new CopyOnWriteArrayList<>();
    private static final Set<Long> sAcked = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> sReadMarks = new ConcurrentHashMap<>();
    private static final List<LoginDetailItem> sLoginDevices = new CopyOnWriteArrayList<>();
    private static final Map<String, TreeMap<Long, SDPArriveMessage>> sInboxes = new ConcurrentHashMap<>();
    private static volatile String sUri;
    private static volatile Context sContext;
    private static volatile Class<? extends Service> sNotifyService;
    private static volatile IConnectionListener sListener;
    private static volatile boolean sRefusing;

    private IMConnection() {
    }

    public static void open(Context context, String uri, Class<? extends Service> notifyService, final IConnectionListener listener) {
        sContext = context.getApplicationContext();
        sNotifyService = notifyService;
        sListener = listener;
        sUri = uri;
        final TreeMap<Long, SDPArriveMessage> inbox = inbox(uri);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (inbox) {
                    listener.onConnected(inbox.isEmpty() ? 0 : inbox.lastKey());
                }
            }
        });
    }

    public static void close() {
        sListener = null;
        sUri = null;
        sSent.clear();
        sSendStatus.clear();
    }

    /** The connection is lost, as when the network goes; it comes back with {@link #open}. */
    public static void disconnect() {
        final IConnectionListener listener = sListener;
        sListener = null;
        if (listener != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        }
    }

    /** While refusing, every send fails as on a lost connection. */
    public static void setRefusing(boolean refusing) {
        sRefusing = refusing;
    }

    public static void send(IMessage message) {
        final BaseSdpMessage sent = new BaseSdpMessage(message);
        final IConnectionListener listener = sListener;
        sSent.add(sent);
        if (listener == null || sRefusing) {
            sSendStatus.put(sent.getLocalMsgID(), STATUS_FAIL);
            if (listener != null) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageSendFail(sent);
                    }
                });
            }
            return;
        }
        sSendStatus.put(sent.getLocalMsgID(), STATUS_SENDING);
        final long msgId = sMsgId.incrementAndGet();
        final long time = ((System.currentTimeMillis() / 1000) << 32) | (msgId & 0xffff);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sSendStatus.put(sent.getLocalMsgID(), STATUS_SUCCESS);
                listener.onMessageSent(sent, msgId, time);
            }
        });
    }

    public static int getSendStatus(String localMsgId) {
        Integer status = sSendStatus.get(localMsgId);
        return status == null ? STATUS_FAIL : status;
    }

    public static List<IMessage> getSentMessages() {
        return new ArrayList<>(sSent);
    }

    public static void ack(String conversationId, long inboxMsgId) {
        sAcked.add(inboxMsgId);
    }

    public static boolean isAcked(long inboxMsgId) {
        return sAcked.contains(inboxMsgId);
    }

    public static void markRead(String conversationId, long msgId) {
        sReadMarks.put(conversationId, msgId);
    }

    /** Up to count messages of the connected user's inbox from startInboxId down, as one notification. */
    public static void getInboxMessage(long startInboxId, int count) {
        String uri = sUri;
        if (uri == null) {
            return;
        }
        ArrayList<SDPArriveMessage> messages = new ArrayList<>();
        TreeMap<Long, SDPArriveMessage> inbox = inbox(uri);
        synchronized (inbox) {
            for (SDPArriveMessage message : inbox.headMap(startInboxId, true).descendingMap().values()) {
                if (messages.size() == count) {
                    break;
                }
                messages.add(message);
            }
        }
        Intent intent = new Intent(sContext, sNotifyService);
        intent.putExtra(KEY_NOTIFY_TYPE, NOTIFY_INBOX_MESSAGES);
        intent.putParcelableArrayListExtra(KEY_MESSAGES, messages);
        sContext.startService(intent);
    }

    /** An incoming packet for a user: kept in the user's inbox, and handed on while the user is connected. */
    public static void inject(String toUri, SDPArriveMessage message) {
        TreeMap<Long, SDPArriveMessage> inbox = inbox(toUri);
        synchronized (inbox) {
            inbox.put(message.getInboxMsgId(), message);
        }
        if (toUri.equals(sUri)) {
            Intent intent = new Intent(sContext, sNotifyService);
            intent.putExtra(KEY_NOTIFY_TYPE, NOTIFY_MESSAGE_ARRIVED);
            intent.putExtra(KEY_MESSAGE, message);
            sContext.startService(intent);
        }
    }

    private static TreeMap<Long, SDPArriveMessage> inbox(String uri) {
        TreeMap<Long, SDPArriveMessage> inbox = sInboxes.get(uri);
        if (inbox == null) {
            sInboxes.putIfAbsent(uri, new TreeMap<Long, SDPArriveMessage>());
            inbox = sInboxes.get(uri);
        }
        return inbox;
    }

    /** The devices (other than this one) the user is signed in on. */
    public static void setLoginDevices(List<LoginDetailItem> devices) {
        sLoginDevices.clear();
        sLoginDevices.addAll(devices);
    }

    public static List<LoginDetailItem> getLoginDetails() {
        return new ArrayList<>(sLoginDevices);
    }
}
