/*
 * Decodes by reflectively creating an empty message of the configured class and storing the raw
 * text on it, and encodes by returning that stored text unchanged.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 内容即原始消息的解析器：新建对应类型的消息并保存原始内容
 */
public class RawMessageParser<T extends SDPMessageImpl> implements IMessageParser<T> {
    private final Class<T> mClass;

    public RawMessageParser(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public T decodeMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the exception
            // is printed and decode returns null, the same as for empty input.
            T msg = mClass.newInstance();
            msg.setRawMessage(message);
            return msg;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String encodeMessage(T message) {
        return message == null ? "" : message.getRawMessage();
    }
}
