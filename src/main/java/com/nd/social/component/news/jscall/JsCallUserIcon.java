/*
 * JavaScript bridge object that returns the avatar URL for a uid given as decimal text.
 */
package com.nd.social.component.news.jscall;

import android.webkit.JavascriptInterface;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 页面的 "jscallusericon" 对象：用户头像的地址
 */
public class JsCallUserIcon {

    /**
     * @return 用户 uid 的头像地址（与头像加载所用的相同）
     */
    @JavascriptInterface
    public String getUserIcon(String uid) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric uid.
        return UCManager.getInstance().getAvatarWithUid(Long.parseLong(uid), null, 0);
    }
}
