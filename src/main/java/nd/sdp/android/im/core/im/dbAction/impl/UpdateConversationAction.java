/*
 * Defers persisting a conversation through ConversationDbOperator. getBean is called at execute
 * time, so the saved state is the conversation's state when the batch runs, not when the action
 * was created.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.dbAction.IDbAction;

/**
 * 更新会话（最后消息时间、未读数）
 */
public class UpdateConversationAction implements IDbAction {
    private final ConversationImpl mConversation;

    /**
     * @param isNewMessage 是否因新消息而更新（两种更新都保存整个会话）
     */
    public UpdateConversationAction(ConversationImpl conversation, boolean isNewMessage) {
        mConversation = conversation;
    }

    @Override
    public void execute() {
        ConversationDbOperator.saveOrUpdate(mConversation.getBean());
    }
}
