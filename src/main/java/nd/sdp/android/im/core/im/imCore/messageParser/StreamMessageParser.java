/*
 * Decodes XML stream messages into StreamMessageImpl, keeping only those that report a sender-side
 * close. The stream tag needs both session and action attributes, close_reason must be "1", and
 * the action must equal sender_close in any letter case. The name and md5 are then read from a
 * file tag, or else from a folder tag. Encoding returns the stored raw text unchanged.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;

/**
 * 流消息解析器
 */
public class StreamMessageParser implements IMessageParser<StreamMessageImpl> {
    /**
     * 流标签
     */
    private static final String STREAM = "stream";

    /**
     * 动作属性
     */
    private static final String ACTION = "action";

    /**
     * 会话id属性
     */
    private static final String SESSION = "session";

    /**
     * 结束原因标签
     */
    private static final String CLOSE_REASON = "close_reason";

    /**
     * 结束消息标识
     */
    private static final String FINISH = "1";

    /**
     * 发送方关闭
     */
    private static final String SENDER_CLOSE = "sender_close";

    @Override
    public StreamMessageImpl decodeMessage(String message) {
        // Empty or null text decodes to null.
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        // 创建流对象
        StreamMessageImpl msg = new StreamMessageImpl();
        // Must be set first, because the private decodeMessage reads its input from the raw
        // message.
        msg.setRawMessage(message);

        // 解析流内容
        return decodeMessage(msg);
    }

    @Override
    public String encodeMessage(StreamMessageImpl message) {
        if (message == null) {
            return "";
        }

        // The raw text kept at decode time is sent back as is, with no re-encoding of the fields.
        return message.getRawMessage();
    }

    /**
     * 解析流内容
     *
     * @param message 流消息对象
     * @return 流对象
     */
    private StreamMessageImpl decodeMessage(StreamMessageImpl message) {
        String data = message.getRawMessage();
        // 搜索session和action的key-value值
        String[] attrs = {SESSION, ACTION};
        String[] values = ChatXmlUtils.getAttributeValueByTag(data, STREAM, attrs);
        // Both attributes are required; a missing one rejects the message.
        if (values == null || (attrs.length != values.length) || values[0] == null || values[1] == null) {
            return null;
        }
        String session = values[0];
        String closeReason = ChatXmlUtils.getValueByTag(data, CLOSE_REASON);
        // Any stream other than a close with reason "1" by the sender decodes to null.
        if (!FINISH.equals(closeReason) || !SENDER_CLOSE.equalsIgnoreCase(values[1])) {
            return null;
        }
        // 文件名
        String fileId;
        // 文件类型
        int type;
        // md5
        String md5;

        String[] tags = {"name", "md5"};
        values = ChatXmlUtils.getAttributeValueByTag(data, "file", tags);

        // A file tag wins over a folder tag; type is 0 for a file and 1 for a folder.
        if (values != null && values.length > 0) {
            type = 0;
            fileId = values[0];
            md5 = values[1];
        } else {
            values = ChatXmlUtils.getAttributeValueByTag(data, "folder", tags);
            if (values != null && values.length > 0) {
                type = 1;
                fileId = values[0];
                md5 = values[1];
            } else {
                // With neither tag, the name and md5 are empty strings and type is 0.
                fileId = "";
                type = 0;
                md5 = "";
            }
        }

        message.setType(type);
        message.setMd5(md5);
        message.setFileName(fileId);
        message.setSession(session);
        return message;
    }
}
