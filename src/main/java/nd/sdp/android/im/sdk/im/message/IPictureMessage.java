package nd.sdp.android.im.sdk.im.message;

/**
 * 图片消息
 */
public interface IPictureMessage extends ISDPMessage {
}
