/*
 * Fetches the user's subscribed official accounts and creates one conversation per account from
 * its conversation id and uri. A ResourceException is logged and reported as false, and the
 * finished flag keeps its previous value. Unlike group synchronization, no redelivery of pending
 * messages is triggered.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号会话同步：为订阅的每个公众号建立会话
 */
public class PspConversationSynchronize implements IConversationSynchronize {
    private volatile boolean mIsSynchronizeFinished = false;

    @Override
    public boolean synchronize() {
        try {
            OfficialAccountWrapper.OfficialAccountList list = OfficialAccountWrapper.getMySubscriptions();
            if (list != null && list.items != null) {
                for (OfficialAccountDetail detail : list.items) {
                    // Official-account conversations are P2P conversations whose message entity is
                    // PUBLIC_NUMBER.
                    IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(detail.getConv_id(),
                            detail.getUri(), EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
                }
            }
            // Set only after every subscription has a conversation, so a failed fetch leaves the
            // flag as it was.
            mIsSynchronizeFinished = true;
            return true;
        } catch (ResourceException e) {
            Logger.e("PspConversationSynchronize", "synchronize fail:" + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isSynchronizeFinished() {
        return mIsSynchronizeFinished;
    }
}
