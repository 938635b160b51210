/*
 * Receives group-agent messages with person-message handling, creating new conversations as P2P
 * with the GROUP_AGENT entity.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupAgentMessageReceiver extends PersonMessageReceiver {

    public GroupAgentMessageReceiver() {
        mMessageEntity = MessageEntity.GROUP_AGENT;
        mEntityGroupType = EntityGroupType.P2P;
    }
}
