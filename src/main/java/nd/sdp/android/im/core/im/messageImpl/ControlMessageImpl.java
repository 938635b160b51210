/*
 * Base for control messages whose content is JSON with a cmd field taken from the subclass's
 * control type. Subclasses extend putValue to add their own fields, and packMessage serializes
 * them. isSaveDb returns false, so these messages are not stored.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;

/**
 * 控制消息，内容为json，其cmd为控制类型；不存库，由会话的控制消息处理器处理
 */
public abstract class ControlMessageImpl extends SDPMessageImpl implements IControlMessage {

    protected ControlMessageImpl() {
        super(ContentType.CONTROL.getStringValue());
    }

    public abstract ControlType getControlType();

    /**
     * 把控制内容写入json
     */
    public void putValue(JSONObject json) throws JSONException {
        // Overrides should call this method so that cmd stays in the JSON.
        json.put("cmd", getControlType().getCmd());
    }

    @Override
    public void packMessage() {
        JSONObject json = new JSONObject();
        try {
            // A JSONException keeps only the fields written so far, and the raw content is still
            // replaced with them.
            putValue(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRawMessage = json.toString();
    }

    @Override
    public boolean isSaveDb() {
        return false;
    }

    protected JSONObject getJson() {
        try {
            // Null or malformed content yields an empty object, so readers get no null back.
            return new JSONObject(mRawMessage);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
