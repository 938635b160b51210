/*
 * Conversation entity kinds with their stored int codes 0 to 3.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 会话实体类型
 */
public enum EntityGroupType {
    P2P(0), GROUP(1), CNF(2), CHATROOM(3);

    private final int mValue;

    EntityGroupType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * @return 对应的类型，未知值为P2P
     */
    public static EntityGroupType getType(int value) {
        for (EntityGroupType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        // An unmatched value falls back to P2P rather than null, e.g. 7 gives P2P.
        return P2P;
    }
}
