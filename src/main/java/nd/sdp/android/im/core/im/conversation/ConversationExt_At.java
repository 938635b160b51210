package nd.sdp.android.im.core.im.conversation;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

/**
 * 会话中未读的@我消息
 */
public class ConversationExt_At implements IConversationExt_At {
    private final Set<String> mAtMsgIds = new CopyOnWriteArraySet<String>();

    @Override
    public boolean isValid() {
        return !mAtMsgIds.isEmpty();
    }

    public void removeAtMsg(SDPMessageImpl message) {
        mAtMsgIds.remove(message.getLocalMsgID());
    }
}
