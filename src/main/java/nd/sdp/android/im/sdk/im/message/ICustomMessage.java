package nd.sdp.android.im.sdk.im.message;

/**
 * 自定义（SDK不认识的内容类型）消息，内容为原始消息
 */
public interface ICustomMessage extends ISDPMessage {
}
