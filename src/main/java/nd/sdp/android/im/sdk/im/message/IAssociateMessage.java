package nd.sdp.android.im.sdk.im.message;

/**
 * 合并转发的消息
 */
public interface IAssociateMessage extends ISDPMessage {
    String getTitle();
}
