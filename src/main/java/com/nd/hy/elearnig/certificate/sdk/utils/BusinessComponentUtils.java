/*
 * Sends the user to other components: it opens the appraise list page with query parameters or
 * fires a share event with a parameter map.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.app.Activity;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 交给其他业务组件的动作：评价页、分享
 */
public final class BusinessComponentUtils {

    public static final String APPRAISE_CMP = "cmp://com.nd.sdp.component.elearning-appraise/appraise_list";
    public static final String EVENT_SHARE = "event_ele_share";

    private BusinessComponentUtils() {
    }

    public static void jumpToAppraise(Activity activity, String customType, String targetId) {
        // A null customType becomes an empty value; both values are URL-encoded, e.g. "a b"
        // becomes a%20b, so neither can break the query string.
        AppFactory.instance().goPage(activity, APPRAISE_CMP + "?custom_type=" + Uri.encode(customType == null ? "" : customType)
                + "&target_id=" + Uri.encode(targetId));
    }

    public static void doShare(Activity activity, String title, String content, String imageUrl, String targetId) {
        // The share event receives the keys title, content, image_url and target_id.
        MapScriptable param = new MapScriptable();
        param.put("title", title);
        param.put("content", content);
        param.put("image_url", imageUrl);
        param.put("target_id", targetId);
        AppFactory.instance().triggerEvent(activity, EVENT_SHARE, param);
    }
}
