/*
 * Text message whose raw content is the text itself, returned unchanged by getText and not rebuilt
 * by packMessage.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 文本消息
 */
public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {
    public TextMessageImpl() {
        super(ContentType.TEXT.getStringValue());
    }

    public TextMessageImpl(String text) {
        this();
        mRawMessage = text;
    }

    public String getText() {
        return mRawMessage;
    }
}
