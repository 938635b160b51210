/*
 * Control message that only reports the shaking control type and adds no JSON values.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 抖动窗口
 */
public class ControlMessage_Shake extends ControlMessageImpl {
    @Override
    public ControlType getControlType() {
        return ControlType.SHAKING;
    }
}
