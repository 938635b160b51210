package nd.sdp.android.im.core.im.messageSender.impl;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Static helpers only; the private constructor prevents instantiation.
 */
public final class MessageSenderUtils {

    private MessageSenderUtils () {

    }

    /**
     * convert the real message send status in transport layer to the {@link MessageStatus}
     * @param localMessageUUID local message unique id
     * @return mapped message send status at transport Layer
     */
    public static MessageStatus getRealStatusFromTransportLayer(String localMessageUUID) {
        // Transport level 0 maps to SEND_SENDING and 1 to SEND_SUCCESS. Level 2 and any unknown
        // level map to SEND_FAIL.
        MessageStatus ret = MessageStatus.SEND_FAIL;
        int level = _IMManager.instance.getCoreOperator().getMessageSendStatus(localMessageUUID);
        switch (level) {
            case 0:
                ret = MessageStatus.SEND_SENDING;
                break;
            case 1:
                ret = MessageStatus.SEND_SUCCESS;
                break;
            case 2:
                ret = MessageStatus.SEND_FAIL;
                break;
            default:
                ret = MessageStatus.SEND_FAIL;
        }
        return ret;
    }
}
