/*
 * Recall states of a message with their stored int codes 0, 1 and 2; getValue returns the code.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 消息撤回标记
 */
public enum RecallFlag {
    /**
     * 未撤回
     */
    RECALL_NONE(0),
    /**
     * 本端撤回成功
     */
    RECALL_SUCCESS(1),
    /**
     * 收到对方的撤回
     */
    RECALL_RECEIVED(2);

    private final int mValue;

    RecallFlag(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
