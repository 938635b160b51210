package nd.sdp.android.im.sdk.im.message;

/**
 * 文件夹消息
 */
public interface IDirectoryMessage extends ISDPMessage {
}
