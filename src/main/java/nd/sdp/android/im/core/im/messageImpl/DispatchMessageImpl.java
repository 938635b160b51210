package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 分发事件消息
 */
public class DispatchMessageImpl extends EventMessageImpl {
    public DispatchMessageImpl() {
        super(ContentType.DISPATCH_EVENT.getStringValue());
    }
}
