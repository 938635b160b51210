/*
 * Control message whose only behaviour is reporting the force-offline control type.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 强制下线通知
 */
public class ControlMessage_ForceOffline extends ControlMessageImpl {
    @Override
    public ControlType getControlType() {
        return ControlType.FORCE_OFF_LINE;
    }
}
