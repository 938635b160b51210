/*
 * Reply to an upload-to-server request carrying error_code in its JSON, read from the raw text
 * when present and otherwise from the locally set field.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 上传到服务器请求的应答，错误码0为成功
 */
public class ControlMessage_UploadToServerResponse extends ControlMessageImpl {
    private int mErrorCode;

    @Override
    public ControlType getControlType() {
        return ControlType.UPLOAD_TO_SERVER_RESPONSE;
    }

    public int getErrorCode() {
        // An absent key reads as 0, which the class comment treats as success.
        return mRawMessage == null ? mErrorCode : getJson().optInt("error_code");
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public void putValue(JSONObject json) throws JSONException {
        super.putValue(json);
        json.put("error_code", mErrorCode);
    }
}
