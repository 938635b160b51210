package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群组消息接收：会话未知时由群组会话获取器按本地群组新建，找不到群组的消息暂存于未知消息池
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
            Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(sdpMessage.getConversationId());
            if (group != null) {
                conversation = ConversationGetterFactory.INSTANCE.getConversationGetter(mMessageEntity)
                        .getConversation(String.valueOf(group.getGid()));
            }
        }
        if (conversation == null) {
            IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().addMessage(sdpMessage);
        }
        return conversation;
    }
}
