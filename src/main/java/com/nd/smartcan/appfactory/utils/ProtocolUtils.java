/*
 * Builds the short JSON reply strings handed back to JS, each with a boolean "result" and
 * optionally one more field. It also offers a null-or-empty check and percent encoding and
 * decoding for page address values. Errors while filling the object are printed and swallowed, so
 * a string is returned in every case.
 */
package com.nd.smartcan.appfactory.utils;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回给 JS 的结果报文
 */
public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    /**
     * @return {"result":result}
     */
    public static String getSuccessMessage(boolean result) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * @return {"result":result,key:value}
     */
    public static String getSuccessMessage(boolean result, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            // A null key makes put throw, and the catch then leaves only "result" in the reply. A
            // null value makes put remove the key instead of storing it.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * @return {"result":result,"message":message}
     */
    public static String getErrorMessage(boolean result, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            // JSONObject.NULL keeps the "message" key in the output as JSON null, which a plain
            // null would not do.
            json.put("message", message == null ? JSONObject.NULL : message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * @return 百分号编码后的值（页面地址的参数值）
     */
    public static String UriEncode(String value) {
        // Android's Uri.encode escapes everything outside letters, digits and a small unreserved
        // set as UTF-8 percent escapes, so a space becomes %20, not +.
        return Uri.encode(value);
    }

    /**
     * @return 百分号解码后的值
     */
    public static String UriDecode(String value) {
        return Uri.decode(value);
    }
}
