package nd.sdp.android.im.sdk.im.message;

/**
 * 盒子消息（box/xml）
 */
public interface IBoxMessage extends ISDPMessage {
}
