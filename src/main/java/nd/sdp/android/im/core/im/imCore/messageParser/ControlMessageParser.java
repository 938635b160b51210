/*
 * Converts control messages between JSON text and ControlMessageImpl. Decoding maps the "cmd"
 * field to a ControlType, which creates the concrete message, and keeps the raw text on it;
 * encoding lets the message write its own fields into a new JSON object.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制消息解析器
 */
public class ControlMessageParser implements IMessageParser<ControlMessageImpl> {
    @Override
    public ControlMessageImpl decodeMessage(String message) {
        // Empty or null text decodes to null.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        ControlMessageImpl msg = null;

        try {
            JSONObject json = new JSONObject(message);
            String cmd = json.optString("cmd");
            ControlType controlType = ControlType.getControlType(cmd);
            // An unknown cmd yields null, as does text that is not valid JSON.
            if (controlType != null) {
                msg = controlType.createMessage();
                msg.setRawMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public String encodeMessage(ControlMessageImpl message) {
        if (message == null) {
            return "";
        }
        JSONObject json = new JSONObject();

        // On a JSONException the fields written so far are still returned, possibly as "{}".
        try {
            message.putValue(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
