/*
 * Turns received content into a message. It splits the headers from the body at the first blank
 * line, and builds a generic message typed by the Content-Type header. It then copies in the
 * delivery metadata and asks for the concrete message class for that type.
 */
package nd.sdp.android.im.core.im.messageCodec;

import java.util.Map;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 由消息内容（消息头与消息体，空行分隔）得到消息
 */
public final class MessageDecoder {
    private MessageDecoder() {
    }

    /**
     * @param content         消息内容
     * @param sender          发送者uri
     * @param entityGroupType 会话类型EntityGroupType的值
     * @return 解析出的具体消息，内容类型未知时为其原始消息
     */
    public static ISDPMessage parseChatContent(String content, String sender, long msgId, long time, long inboxMsgId,
                                               String conversationId, boolean isRead, int entityGroupType) {
        String text = content == null ? "" : content;
        // Content with no CRLF CRLF separator is treated as all body and no headers, so
        // Content-Type is absent.
        int index = text.indexOf("\r\n\r\n");
        Map<String, String> headers = IMSDKMessageUtils.getHeaderMap(index < 0 ? "" : text.substring(0, index));
        SDPMessageImpl message = new SDPMessageImpl(headers.get("Content-Type"));
        // Skips the four separator characters. For "Content-Type: text\r\n\r\nhi" the index is 18
        // and the body is "hi".
        message.setRawMessage(index < 0 ? text : text.substring(index + 4));
        message.setHeaders(headers);
        message.setSender(sender);
        message.setMsgId(msgId);
        message.setTime(time);
        message.setInboxMsgId(inboxMsgId);
        message.setConversationId(conversationId);
        message.setRead(isRead);
        message.setEntityGroupType(EntityGroupType.getType(entityGroupType));
        // If no concrete message can be made, the generic message holding the raw body is
        // returned, so the result is never null.
        SDPMessageImpl concrete = IMSDKMessageUtils.getConcreteMessage(message);
        return concrete == null ? message : concrete;
    }
}
