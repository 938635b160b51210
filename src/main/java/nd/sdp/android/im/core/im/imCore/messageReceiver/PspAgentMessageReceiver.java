/*
 * Receives public-account agent messages through person-message handling, creating conversations
 * as P2P with the PSP_AGENT entity.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号消息接收
 */
public class PspAgentMessageReceiver extends PersonMessageReceiver {

    public PspAgentMessageReceiver() {
        mMessageEntity = MessageEntity.PSP_AGENT;
        mEntityGroupType = EntityGroupType.P2P;
    }
}
