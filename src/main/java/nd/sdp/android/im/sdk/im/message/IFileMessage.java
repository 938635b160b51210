package nd.sdp.android.im.sdk.im.message;

/**
 * 文件消息
 */
public interface IFileMessage extends ISDPMessage {
}
