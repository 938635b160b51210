package nd.sdp.android.im.sdk.im.message;

/**
 * 表情商城的表情消息
 */
public interface ISmileyMessage extends ISDPMessage {
    /**
     * @return 表情的文字说明，没有时为空
     */
    String getSummary();
}
