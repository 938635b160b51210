package nd.sdp.android.im.sdk.im.message;

/**
 * 事件消息：不显示，交给应用的事件处理
 */
public interface IEventMessage extends ISDPMessage {
}
