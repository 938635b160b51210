/*
 * System notification whose raw text is a JSON object; getSystemNotify maps its type field through
 * SystemNotify.getType.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 系统通知消息，内容为json，其type为通知类型
 */
public class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {
    public SystemMessageImpl() {
        super(ContentType.SYSTEM.getStringValue());
    }

    /**
     * @return 通知类型，未知或内容不是json时为null
     */
    @Override
    public SystemNotify getSystemNotify() {
        try {
            // A missing type field is passed on as an empty string; raw text that is not valid
            // JSON is caught and gives null.
            return SystemNotify.getType(new JSONObject(mRawMessage).optString("type"));
        } catch (JSONException e) {
            return null;
        }
    }
}
