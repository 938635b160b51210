/*
 * Tracks the unread messages in one conversation that mention the current user. onMessageReceived
 * adds qualifying messages to both an id set and an AtMeInfo list; removeAtMsg and clear take them
 * out again. isValid and getAtMsgList read that state from any thread.
 */
package nd.sdp.android.im.core.im.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

/**
 * 会话中未读的@我消息
 */
public class ConversationExt_At implements IConversationExt_At {
    /**
     * 消息包业务标志位中“@了接收者”的位
     */
    public static final int FLAG_AT_ME = 1;
    /**
     * 消息扩展值：消息@了当前用户
     */
    public static final String KEY_AT_ME = "at_me";

    /**
     * Local message ids; isValid checks only this set, so any remaining entry makes the extension
     * valid.
     */
    private final Set<String> mAtMsgIds = new CopyOnWriteArraySet<String>();
    /**
     * Parallel list of message id and sender, returned to callers in the order the messages
     * arrived.
     */
    private final List<AtMeInfo> mAtMsgList = new CopyOnWriteArrayList<AtMeInfo>();

    @Override
    public boolean isValid() {
        return !mAtMsgIds.isEmpty();
    }

    public void removeAtMsg(SDPMessageImpl message) {
        mAtMsgIds.remove(message.getLocalMsgID());
        // Removal from the list relies on AtMeInfo equality, because a fresh AtMeInfo is built and
        // not the stored instance.
        mAtMsgList.remove(toAtMeInfo(message));
    }

    /**
     * 记下一条未读的@我消息（收到的消息标志位带FLAG_AT_ME时，扩展值KEY_AT_ME为true）
     */
    public void onMessageReceived(SDPMessageImpl message) {
        // All three conditions must hold: not yet read, not sent by the current user, and an at_me
        // extra equal to the exact string "true".
        if (!message.isRead() && !message.isFromSelf() && "true".equals(message.getExtraValue(KEY_AT_ME))) {
            mAtMsgIds.add(message.getLocalMsgID());
            mAtMsgList.add(toAtMeInfo(message));
        }
    }

    public void clear() {
        mAtMsgIds.clear();
        mAtMsgList.clear();
    }

    @Override
    public List<AtMeInfo> getAtMsgList() {
        // Returns a copy, so callers can change the list without affecting the tracked state.
        return new ArrayList<AtMeInfo>(mAtMsgList);
    }

    private static AtMeInfo toAtMeInfo(SDPMessageImpl message) {
        AtMeInfo info = new AtMeInfo();
        info.setMessageId(message.getMsgId());
        info.setSenderUid(message.getSender());
        return info;
    }
}
