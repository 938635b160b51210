package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * 系统通知消息
 */
public interface ISystemMessage extends ISDPMessage {
    /**
     * @return 通知类型，未知时为null
     */
    SystemNotify getSystemNotify();
}
