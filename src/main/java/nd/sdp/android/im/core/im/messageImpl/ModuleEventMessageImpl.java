/*
 * Event message whose content type is fixed to the module-event value given to EventMessageImpl.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 模块事件消息
 */
public class ModuleEventMessageImpl extends EventMessageImpl {
    public ModuleEventMessageImpl() {
        super(ContentType.MODULE_EVENT.getStringValue());
    }
}
