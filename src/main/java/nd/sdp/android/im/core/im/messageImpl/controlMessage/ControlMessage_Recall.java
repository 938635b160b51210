/*
 * Recall control message: msg_time travels in the JSON, read from the raw text when present and
 * otherwise taken from the field set by setMessageTime.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 撤回消息：msg_time为被撤回消息的时间
 */
public class ControlMessage_Recall extends ControlMessageImpl {
    private long mMessageTime;

    @Override
    public ControlType getControlType() {
        return ControlType.RECALL_MESSAGE;
    }

    public long getMessageTime() {
        // Once raw text exists the field is ignored; an absent key reads as 0.
        return mRawMessage == null ? mMessageTime : getJson().optLong("msg_time");
    }

    public void setMessageTime(long messageTime) {
        mMessageTime = messageTime;
    }

    @Override
    public void putValue(JSONObject json) throws JSONException {
        super.putValue(json);
        json.put("msg_time", mMessageTime);
    }
}
