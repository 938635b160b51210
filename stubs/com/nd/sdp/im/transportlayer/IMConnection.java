// Stand-in for the IM transport layer's connection to the IM server (com.nd.sdp.im.transportlayer),
// which can't be had here: it acknowledges what is sent (a new message id and time, on the main
// thread, as the server's answer arrives), refuses while set to refuse or not open, records acks and
// read marks, and lets a caller inject an incoming packet, which it hands to the SDK's notification
// service as the transport process does, and the devices the user is signed in on.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class IMConnection {
    public static final String KEY_NOTIFY_TYPE = "notify_type";
    public static final String KEY_MESSAGE = "message";
    public static final String NOTIFY_MESSAGE_ARRIVED = "message_arrived";

    /** Send status as the transport reports it. */
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    /** The server's answer to a sent message. */
    public interface ISendListener {
        void onMessageSent(IMessage message, long msgId, long time);

        void onMessageSendFail(IMessage message);
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final AtomicLong sMsgId = new AtomicLong(1000);
    private static final Map<String, Integer> sSendStatus = new ConcurrentHashMap<>();
    private static final List<IMessage> sSent = new CopyOnWriteArrayList<>();
    private static final Set<Long> sAcked = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> sReadMarks = new ConcurrentHashMap<>();
    private static final List<LoginDetailItem> sLoginDevices = new CopyOnWriteArrayList<>();
    private static volatile Context sContext;
    private static volatile Class<? extends Service> sNotifyService;
    private static volatile ISendListener sListener;
    private static volatile boolean sRefusing;

    private IMConnection() {
    }

    public static void open(Context context, String uri, Class<? extends Service> notifyService, ISendListener listener) {
        sContext = context.getApplicationContext();
        sNotifyService = notifyService;
        sListener = listener;
    }

    public static void close() {
        sListener = null;
        sSent.clear();
        sSendStatus.clear();
    }

    /** While refusing, every send fails as on a lost connection. */
    public static void setRefusing(boolean refusing) {
        sRefusing = refusing;
    }

    public static void send(IMessage message) {
        final BaseSdpMessage sent = new BaseSdpMessage(message);
        final ISendListener listener = sListener;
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

    /** Offline messages from the server's inbox: this stand-in keeps none. */
    public static void getInboxMessage(long startInboxId, int count) {
    }

    /** An incoming packet, handed to the SDK's notification service. */
    public static void inject(SDPArriveMessage message) {
        Intent intent = new Intent(sContext, sNotifyService);
        intent.putExtra(KEY_NOTIFY_TYPE, NOTIFY_MESSAGE_ARRIVED);
        intent.putExtra(KEY_MESSAGE, message);
        sContext.startService(intent);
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
