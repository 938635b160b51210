/*
 * Resolves the conversation for an incoming group message. It first asks the conversation manager
 * by conversation id, then falls back to the locally known groups and to the group conversation
 * getter keyed by group id. When both fail, the message is parked in the unknown-message pool
 * while group synchronization is still running. Once synchronization has finished, it is instead
 * acknowledged and added to the inbox. In both of these cases null is returned.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群组消息接收：会话未知时由群组会话获取器按本地群组新建；群组同步完成前找不到群组的消息暂存于未知消息池，
 * 完成后仍找不到的回执后丢弃
 */
public class GroupConversationMessageReceiver extends AbstractMessageReceiver {

    public GroupConversationMessageReceiver() {
        mMessageEntity = MessageEntity.GROUP;
        mEntityGroupType = EntityGroupType.GROUP;
    }

    @Override
    protected IConversation getConversation(SDPMessageImpl sdpMessage) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getConversation(sdpMessage.getConversationId());
        if (conversation == null) {
            // This covers groups known locally that have no conversation object yet. The getter is
            // keyed by the group's gid as a string, not by the conversation id.
            Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(sdpMessage.getConversationId());
            if (group != null) {
                conversation = ConversationGetterFactory.INSTANCE.getConversationGetter(mMessageEntity)
                        .getConversation(String.valueOf(group.getGid()));
            }
        }
        if (conversation == null) {
            // 群组会话同步完成后仍找不到群组的消息不是自己群组的消息
            if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getSynchronize(MessageEntity.GROUP)
                    .isSynchronizeFinished()) {
                IMSDKMessageUtils.ackAndAddToInbox(sdpMessage, "not my group message");
            } else {
                // The message is not acknowledged here, because its group may still appear once
                // synchronization completes.
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().addMessage(sdpMessage);
            }
        }
        return conversation;
    }
}
