/*
 * Base for event messages whose content is JSON with an event name and a flat param object. Each
 * accessor parses the raw content again. Null or malformed content yields a null event name and an
 * empty parameter map.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import nd.sdp.android.im.sdk.im.message.IEventMessage;

/**
 * 以事件转给应用的消息，内容为 {"event":事件名,"param":{参数}}
 */
public abstract class EventMessageImpl extends SDPMessageImpl implements IEventMessage {

    protected EventMessageImpl(String contentType) {
        super(contentType);
    }

    public String getEventName() {
        JSONObject json = getJson();
        // optString gives an empty string when the event key is missing, and null comes only from
        // unparsable content.
        return json == null ? null : json.optString("event");
    }

    public MapScriptable<String, String> getParam() {
        MapScriptable<String, String> param = new MapScriptable<>();
        JSONObject json = getJson();
        JSONObject paramJson = json == null ? null : json.optJSONObject("param");
        if (paramJson != null) {
            Iterator<String> keys = paramJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Nested values are flattened to strings by optString, and key order follows the
                // JSON object's iteration.
                param.put(key, paramJson.optString(key));
            }
        }
        return param;
    }

    private JSONObject getJson() {
        try {
            return mRawMessage == null ? null : new JSONObject(mRawMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
