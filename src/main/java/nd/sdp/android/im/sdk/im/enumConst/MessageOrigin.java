/*
 * Maps message-source codes 1 to 4 to ONLINE, OFFLINE, COMPLETE and LOCAL. getType scans the
 * constants in order and returns UNSET for 0 and for any unknown code, for example 7.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 消息来源类型
 *
 */
public enum  MessageOrigin {
    ONLINE(1), OFFLINE(2), COMPLETE(3), LOCAL(4), UNSET(0);

    private MessageOrigin(int value) {
        this.mValue = value;
    }

    public static MessageOrigin getType(int value) {
        MessageOrigin returnType = UNSET;
        for (MessageOrigin type : MessageOrigin.values()) {
            if (type.mValue == value) {
                returnType = type;
                break;
            }
        }

        return returnType;
    }

    public int getValue() {
        return mValue;
    }

    private int mValue;
}
