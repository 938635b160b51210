/*
 * Tracks the burn-after-reading messages of one conversation in a concurrent map keyed by local
 * message id. Entries are created lazily by getBurningMessage(String), which loads the message
 * from the database and keeps it only if it is a burn message from someone else that has not been
 * recalled. startTiming starts an entry's countdown, starts the shared timer through
 * MessageBurnerFactory, deletes the database row and passes the message to the core operator's
 * burnMessage. Each timing() call advances every entry whose isRead() is true and, once its
 * remaining time is zero or less, drops it from the map and deletes it from the conversation.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 消息焚烧操作类
 */
public class MessageBurner implements IMessageBurner {
    /**
     * Filled only by getBurningMessage(String); emptied by timing(), remove and clear.
     */
    private final ConcurrentHashMap<String, BurningMessage> mBurningMessage = new ConcurrentHashMap<>();
    private String mConversationId;

    /**
     * The id is used both for database lookups and for fetching the conversation when an expired
     * message is deleted.
     */
    public MessageBurner(@NonNull String conversationId) {
        mConversationId = conversationId;
    }

    /**
     * 计时一次，剩余时间耗尽的消息将被删除
     */
    public void timing() {
        // Loops over a snapshot of the values, so removing expired entries inside the loop never
        // changes the collection being iterated.
        List<BurningMessage> burningMessages = new ArrayList<>(mBurningMessage.values());
        for (BurningMessage message : burningMessages) {
            // Entries whose isRead() is false keep their remaining time and stay in the map.
            if (message.isRead()) {
                message.timing();
                int remainTime = message.getRemainTime();
                // The entry leaves the map before the conversation delete, so getMessage for that
                // id returns null from here on.
                if (remainTime <= 0) {
                    mBurningMessage.remove(message.getMessage().getLocalMsgID());
                    // The conversation is fetched on each expiry; if it is null, the entry is
                    // still dropped but the conversation is not told to delete the message.
                    IConversation conversation = _IMManager.instance.getConversation(mConversationId);
                    if (conversation != null) {
                        conversation.deleteMessage(message.getMessage());
                    }
                }
            }

        }

    }

    @NonNull
    public List<ISDPMessage> getBurningMessage() {
        // Only entries already loaded into the map are returned, and only those whose isRead() is
        // true.
        List<BurningMessage> burningMessageList = new ArrayList<>(mBurningMessage.values());
        List<ISDPMessage> list = new ArrayList<>();
        for (BurningMessage message : burningMessageList) {
            if (message.isRead()) {
                list.add(message.getMessage());
            }
        }
        return list;
    }

    public void remove(String localMsgId) {
        // ConcurrentHashMap throws NullPointerException for a null key, so a null id is ignored
        // here.
        if (localMsgId == null) {
            return;
        }
        mBurningMessage.remove(localMsgId);
    }

    public void clear() {
        mBurningMessage.clear();
    }

    @Override
    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        // Returns null rather than an Observable when the id is null or the message is not an
        // eligible burn message.
        BurningMessage message = getBurningMessage(localMsgId);
        if (message == null) {
            return null;
        }
        return message.getRemainTimeObservable();
    }

    /**
     * 获取焚烧消息
     *
     * @param localMsgId 本地消息id
     * @return 焚烧消息
     */
    @Nullable
    protected BurningMessage getBurningMessage(String localMsgId) {
        // Same null guard as remove: ConcurrentHashMap.get(null) would throw.
        if (localMsgId == null) {
            return null;
        }
        BurningMessage burningMessage = mBurningMessage.get(localMsgId);
        if (burningMessage == null) {
            SDPMessageImpl message = MessageDbOperator.getMessageByLocalMsgId(mConversationId, localMsgId);
            // Any other message, or a missing row, gives null and is not cached, so the next call
            // queries the database again.
            if (message != null && message.isBurn() && !message.isFromSelf()
                    && message.getRecallFlag() != RecallFlag.RECALL_SUCCESS.getValue()
                    && message.getRecallFlag() != RecallFlag.RECALL_RECEIVED.getValue()) {
                burningMessage = new BurningMessage(message);
                mBurningMessage.put(localMsgId, burningMessage);
            }
        }
        return burningMessage;
    }

    /**
     * 焚烧控制类，停止焚烧，焚烧将暂停计时。
     *
     * @param localMsgId 消息id
     * @return 焚烧消息是否存在
     */
    @Override
    public boolean stopTiming(String localMsgId) {
        // Returns false when no eligible entry exists for the id, including a null id.
        BurningMessage burningMessage = getBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.stopTiming();
            return true;
        }
        return false;
    }

    /**
     * 焚烧控制类，开始焚烧，焚烧将开始计时
     *
     * @param localMsgId 消息id
     */
    @Override
    public void startTiming(String localMsgId) {
        BurningMessage burningMessage = getBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.startTiming();
            // The database row is deleted here, when burning starts, not when the countdown runs
            // out in timing().
            MessageBurnerFactory.INSTANCE.startTimer();
            MessageDbOperator.deleteMessage(burningMessage.getMessage());
            _IMManager.instance.getCoreOperator().burnMessage(burningMessage.getMessage());
        }
    }

    /**
     * 判断是否在焚烧状态
     *
     * @param localMsgId 消息id
     * @return 是否在焚烧状态
     */
    @Override
    public boolean isBurning(String localMsgId) {
        // Reads only the map, without a database load, so it is false for ids not yet loaded and
        // for loaded entries whose isRead() is false.
        boolean isBurning = false;
        if (localMsgId != null) {
            BurningMessage burningMessage = mBurningMessage.get(localMsgId);
            if (burningMessage != null) {
                isBurning = burningMessage.isRead();
            }
        }
        return isBurning;
    }

    /**
     * 获取剩余时间
     */
    @Override
    public int getRemainTime(String localMsgId) {
        BurningMessage burningMessage = getBurningMessage(localMsgId);
        // A null id, an ineligible message and an expired entry can all yield 0.
        return burningMessage == null ? 0 : burningMessage.getRemainTime();
    }

    /**
     * 通过msgId获取消息
     *
     * @param localMsgId 消息id
     * @return 消息
     */
    @Override
    public ISDPMessage getMessage(String localMsgId) {
        if (localMsgId == null) {
            return null;
        }
        // Map only, like isBurning: an id that has never been loaded gives null.
        BurningMessage burningMessage = mBurningMessage.get(localMsgId);
        return burningMessage != null ? burningMessage.getMessage() : null;
    }
}
