/*
 * Message body carrying a live stream's network status: encode wraps the param set earlier into
 * JSON with a fixed cmd, under the content type CONTENT_TYPE.
 */
package com.torsavio.chatroom.core.im.msgtype;

import com.nd.android.coresdk.message.body.IMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播端网络状态的控制消息体：{"cmd":"NETWORK_STATUS","param":..}
 */
public class LiveNetworkStatusBody implements IMessageBody {
    public static final String CONTENT_TYPE = "live-network-status/json";

    private String mParam;

    public void setParam(String param) {
        mParam = param;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public String encode() {
        try {
            // With setParam("weak") the result is {"cmd":"NETWORK_STATUS","param":"weak"};
            // org.json drops the param key when the value is null.
            return new JSONObject().put("cmd", "NETWORK_STATUS").put("param", mParam).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
