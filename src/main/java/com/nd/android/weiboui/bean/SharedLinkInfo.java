/*
 * Tells whether a microblog is a shared link by parsing its addition JSON for a share object.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享链接的微博：附加信息中有 share（input_content 文字、icon 图标 dentryId）
 */
public final class SharedLinkInfo {

    private SharedLinkInfo() {
    }

    public static boolean isShareLink(MicroblogInfoExt microblog) {
        if (TextUtils.isEmpty(microblog.getAddition())) {
            return false;
        }
        // Text that is not a JSON object, or a share key whose value is not an object, gives
        // false.
        try {
            return new JSONObject(microblog.getAddition()).optJSONObject("share") != null;
        } catch (JSONException e) {
            return false;
        }
    }
}
