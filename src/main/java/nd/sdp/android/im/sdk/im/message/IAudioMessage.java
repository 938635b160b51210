package nd.sdp.android.im.sdk.im.message;

/**
 * 语音消息
 */
public interface IAudioMessage extends ISDPMessage {
}
