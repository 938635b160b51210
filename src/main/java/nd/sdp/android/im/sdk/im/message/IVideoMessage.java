package nd.sdp.android.im.sdk.im.message;

/**
 * 视频消息
 */
public interface IVideoMessage extends ISDPMessage {
}
