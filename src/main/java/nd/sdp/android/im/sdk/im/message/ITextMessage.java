/*
 * A plain text message whose text is returned by getText.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 文本消息
 */
public interface ITextMessage extends ISDPMessage {
    String getText();
}
