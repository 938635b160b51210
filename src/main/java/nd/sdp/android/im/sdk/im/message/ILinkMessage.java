package nd.sdp.android.im.sdk.im.message;

/**
 * 链接消息
 */
public interface ILinkMessage extends ISDPMessage {
    /**
     * @return 链接显示的标题
     */
    String getDisplayText();
}
