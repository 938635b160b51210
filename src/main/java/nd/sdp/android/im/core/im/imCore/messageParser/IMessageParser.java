/*
 * Contract for turning a raw content string into a typed message and back, where decoding may
 * yield null.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 消息解析器：原始消息与具体消息互转
 */
public interface IMessageParser<T extends SDPMessageImpl> {
    /**
     * @return 解析出的消息，无法解析时为null
     */
    T decodeMessage(String message);

    String encodeMessage(T message);
}
