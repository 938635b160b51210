/*
 * Dispatch event message that writes its own send content when built with an Event-Dispatch value.
 * That content is the Content-Type and Event-Dispatch headers, then one header line per key of the
 * optional JSON header object, then a blank line and the body.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 分发事件消息
 */
public class DispatchMessageImpl extends EventMessageImpl {
    private String mEventDispatch;
    private String mHeader;

    public DispatchMessageImpl() {
        super(ContentType.DISPATCH_EVENT.getStringValue());
    }

    /**
     * @param eventDispatch 消息头Event-Dispatch的值
     * @param header        其他消息头（json对象），可为空
     */
    public DispatchMessageImpl(String eventDispatch, String body, String header) {
        this();
        mEventDispatch = eventDispatch;
        mRawMessage = body;
        mHeader = header;
    }

    @Override
    public String getSendContent() {
        // Without an Event-Dispatch value, as for a message made with the no-argument constructor,
        // the parent's send content is used.
        if (mEventDispatch == null) {
            return super.getSendContent();
        }
        StringBuilder sb = new StringBuilder("Content-Type: ").append(mContentType)
                .append("\r\nEvent-Dispatch: ").append(mEventDispatch);
        try {
            // For the header {"A":"1"}, the lines are Content-Type, Event-Dispatch, then "A: 1".
            // Invalid JSON is printed and its headers are skipped, but the content is still built.
            JSONObject header = new JSONObject(mHeader == null ? "{}" : mHeader);
            Iterator<String> keys = header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append("\r\n").append(key).append(": ").append(header.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.append("\r\n\r\n").append(mRawMessage).toString();
    }
}
