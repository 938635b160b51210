package com.nd.social.component.news.jscall;

import android.webkit.JavascriptInterface;

import com.nd.smartcan.content.CsManager;

/**
 * 页面的 "jscallusericon" 对象：用户头像的地址
 */
public class JsCallUserIcon {

    /**
     * @return 用户 uid 的头像地址（内容服务中以用户 id 存放）
     */
    @JavascriptInterface
    public String getUserIcon(String uid) {
        return CsManager.getDownCsUrlByRangeDen(uid);
    }
}
