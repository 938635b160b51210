/*
 * Classifies the peer of a conversation from its uri, and opens the conversation for a given uri
 * through the _IMManager singleton.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 会话对方的实体类型
 */
public enum MessageEntity {
    PERSON(null),
    GROUP(null),
    GROUP_AGENT("281474976720001"),
    FRIEND_AGENT("281474976720002"),
    FILE_ASSISTANT("281474976720003"),
    PSP_AGENT("281474976720009"),
    PUBLIC_NUMBER(null),
    APP_AGENT(null);

    /**
     * 系统实体的uri从此值开始（2的48次方），个人uri都小于此值
     */
    private static final long SYSTEM_URI_START = 281474976710656L;

    private final String mUri;

    MessageEntity(String uri) {
        mUri = uri;
    }

    /**
     * 由会话对方的uri得到实体类型
     *
     * @param uri     对方uri（群组时为群组id）
     * @param isGroup 是否群组会话
     */
    public static MessageEntity getType(String uri, boolean isGroup) {
        if (isGroup) {
            return GROUP;
        }
        if (uri == null) {
            return PERSON;
        }
        // Only the four constants with a fixed uri can match here; a null mUri never equals a
        // string, so PERSON, GROUP, PUBLIC_NUMBER and APP_AGENT are reached only through the other
        // checks.
        for (MessageEntity entity : values()) {
            if (uri.equals(entity.mUri)) {
                return entity;
            }
        }
        try {
            // Numeric uris split at SYSTEM_URI_START: "123" gives PERSON and a larger number gives
            // PUBLIC_NUMBER. A non-numeric uri such as "abc", or one too large for a long, throws
            // and gives APP_AGENT.
            if (Long.parseLong(uri) >= SYSTEM_URI_START) {
                return PUBLIC_NUMBER;
            }
            return PERSON;
        } catch (NumberFormatException e) {
            return APP_AGENT;
        }
    }

    /**
     * @return 与该实体uri的会话，没有时新建
     */
    public IConversation getConversation(String uri) {
        return _IMManager.instance.getConversation(uri, this);
    }
}
