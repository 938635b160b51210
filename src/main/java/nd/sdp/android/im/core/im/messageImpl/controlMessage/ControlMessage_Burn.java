/*
 * Burn control message: getMessageTime reads msg_time from the raw JSON once raw text exists,
 * otherwise returns the locally set value. putValue adds that local value to the outgoing JSON.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 阅后即焚通知：msg_time为已焚烧消息的时间
 */
public class ControlMessage_Burn extends ControlMessageImpl {
    private long mMessageTime;

    @Override
    public ControlType getControlType() {
        return ControlType.BURN;
    }

    public long getMessageTime() {
        // A msg_time key missing from the raw JSON reads as 0.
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
