package nd.sdp.android.im.sdk.im.message;

/**
 * 图文混排消息
 */
public interface IRichMessage extends ISDPMessage {
}
