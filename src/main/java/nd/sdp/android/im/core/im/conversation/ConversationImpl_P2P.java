package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * 点对点会话：会话id可能在创建后才从服务端取得
 */
public class ConversationImpl_P2P extends ConversationImpl implements IConversation_P2P {

    public ConversationImpl_P2P(ConversationBean bean) {
        super(bean);
    }

    @Override
    public String getServerConversationId() {
        return mBean.getConversationId();
    }

    /**
     * 服务端会话id的请求结果
     *
     * @param conversationId 会话id，请求失败时为null
     */
    public void notifyGetConversationIdResult(String conversationId) {
        if (!TextUtils.isEmpty(conversationId) && mBean.getConversationId() == null) {
            mBean.setConversationId(conversationId);
            ConversationDbOperator.saveOrUpdate(mBean);
        }
    }
}
