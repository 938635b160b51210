/*
 * Converts messages from the core layer (IMMessage) into this SDK's typed messages. The
 * single-message translate copies the body's content type, encoded body and header fields into a
 * generic SDPMessageImpl. It then lets IMSDKMessageUtils.getConcreteMessage pick the concrete
 * type. The list overload runs it on each element and drops nulls.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 新版内核的消息（IMMessage）转为本SDK的消息：按消息体的内容类型解析出具体消息
 */
public final class MessageTransfer {
    private MessageTransfer() {
    }

    /**
     * @return 对应的消息，没有消息体或内容时为null
     */
    public static ISDPMessage translate(IMMessage imMessage) {
        if (imMessage == null || imMessage.getBody() == null) {
            return null;
        }
        // The content type later selects the concrete class, and the encoded body becomes the raw
        // text that class parses.
        SDPMessageImpl message = new SDPMessageImpl(imMessage.getBody().getContentType());
        message.setRawMessage(imMessage.getBody().encode());
        message.setConversationId(imMessage.getConversationId());
        message.setSender(imMessage.getSender());
        message.setMsgId(imMessage.getMsgId());
        message.setTime(imMessage.getTime());
        return IMSDKMessageUtils.getConcreteMessage(message);
    }

    /**
     * @return 各消息的对应消息，转换不了的略去
     */
    public static List<ISDPMessage> translate(List<IMMessage> imMessages) {
        List<ISDPMessage> messages = new ArrayList<>();
        for (IMMessage imMessage : imMessages) {
            ISDPMessage message = translate(imMessage);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }
}
