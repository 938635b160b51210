package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;

/**
 * 未知类型的消息，保留原始内容
 */
public class CustomMessageImpl extends SDPMessageImpl implements ICustomMessage {
}
