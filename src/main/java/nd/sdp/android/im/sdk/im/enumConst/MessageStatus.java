/*
 * Message send and receive states with their stored int codes.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 消息状态
 */
public enum MessageStatus {
    RECEIVED(0), SEND_SENDING(1), SEND_SUCCESS(2), SEND_FAIL(3);

    private final int mValue;

    MessageStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static MessageStatus getType(int value) {
        for (MessageStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        // Unknown codes map to RECEIVED instead of null, e.g. 9 gives RECEIVED.
        return RECEIVED;
    }
}
