/*
 * Control message that only reports the upload-to-server type and adds no JSON values of its own.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 请求电脑端把文件上传到服务器
 */
public class ControlMessage_UploadToServer extends ControlMessageImpl {
    @Override
    public ControlType getControlType() {
        return ControlType.UPLOAD_TO_SERVER;
    }
}
