package com.nd.android.meui.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.meui.activity.MeWebViewActivity;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;

public class JumpHelper {
    public static final String CMP_PROTOCOL = "cmp://";
    public static final String  HTTP_PROTOCOL= "http://";
    public static final String  HTTPS_PROTOCOL= "https://";
    public static final String PARAM_ACCESS_TOKEN = "#access_token#";
    public static final String PARAM_MAC_KEY = "#mac_key#";
    public static final String PARAM_UID = "#uid#";
    public static final String PARAM_USER_ID = "#user_id#";

    /**
     * Holds the values used for placeholder substitution; toUid fills both #uid# and #user_id#.
     */
    public static class UrlParamValue{
        public long toUid;
    }

    /**
     * Opens the login component page through a cmp URI with a guest-mode query parameter.
     */
    public static void handleGuestClick(Context context) {
        // 客态模式下，跳转页面
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }
    public static boolean isValidUrl(String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            ret = url.startsWith(HTTP_PROTOCOL) || url.startsWith(HTTPS_PROTOCOL);
        }
        return ret;
    }

    public static boolean performHeaderJump(Context context, String targetUri, UrlParamValue urlParamValue) {
        boolean ret = false;
        if (context != null && !TextUtils.isEmpty(targetUri)) {
            PageCategoryItem.TargetType targetType = null;

            // set target type
            if (isValidUrl(targetUri)) {
                targetType = PageCategoryItem.TargetType.WEB;
            } else if (targetUri.startsWith(CMP_PROTOCOL)) {
                targetType = PageCategoryItem.TargetType.CMP;
            }
            // A URI with an unknown scheme returns false without jumping; EVENT is never inferred
            // here.
            if (targetType != null) {
                ret = performJump(context, targetUri, targetType, urlParamValue);
            }
        }
        return ret;
    }


    public static boolean performJump(Context context, String targetUri, PageCategoryItem.TargetType targetType, UrlParamValue urlParamValue) {
        //返回值
        boolean ret = false;

        //检查输入参数的有效性
        if(context == null || TextUtils.isEmpty(targetUri) || targetType == null) {
            return ret;
        }

        //替换参数 （uid，access_token，mac_key等）
        String replacedTargetUri = replaceUrlParam(targetUri, urlParamValue);

        //准备jump
        switch (targetType) {
            case CMP:
                AppFactory.instance().goPage(context, replacedTargetUri);
                ret = true;
                break;
            case WEB:
                Intent intent = new Intent(context, MeWebViewActivity.class);
                intent.putExtra("url", replacedTargetUri);
                context.startActivity(intent);
                ret = true;
                break;
            case EVENT:
                AppFactory.instance().triggerEvent(context, replacedTargetUri, null);
                ret = true;
                break;
            // Any other target type does nothing and returns false.
            default:
                break;
        }

        return ret;
    }


    /**
     * 替换普通的参数
     * @param targetUri 跳转的URI信息
     * @param urlParamValue 参数值
     * @return 替换后的URL
     */
    public static String replaceUrlParam(String targetUri, UrlParamValue urlParamValue) {
        if (!TextUtils.isEmpty(targetUri)){
            // 格式化目标URL
            long toUid = 0;     // to Uid
            if (urlParamValue != null) {
                toUid = urlParamValue.toUid;
            }
            if (targetUri.contains(PARAM_UID)) {
                targetUri = targetUri.replace(PARAM_UID, Long.toString(toUid));
            }
            if (targetUri.contains(PARAM_USER_ID)) {
                targetUri = targetUri.replace(PARAM_USER_ID, Long.toString(toUid));
            }
            // Fetches MAC content for the URL as it stands after the uid replacements; if none
            // comes back, the token placeholder is replaced with an empty string.
            if (targetUri.contains(PARAM_ACCESS_TOKEN)) {
                MACContent macContent=MeUtils.getMACContent(targetUri);
                String accessToken = macContent != null? macContent.access_token : "";
                targetUri = targetUri.replace(PARAM_ACCESS_TOKEN, accessToken);
            }
            if (targetUri.contains(PARAM_MAC_KEY)) {
                // getMacKey returns "" when there is no user or token, so replace never gets a
                // null.
                targetUri = targetUri.replace(PARAM_MAC_KEY, MeUtils.getMacKey());
            }
        }
        // A null or empty targetUri is returned unchanged.
        return targetUri;
    }
}
