/*
 * Builds a component page address from a page tag and a bundle, then asks AppFactory to open it.
 * Each bundle entry becomes a URL-encoded query parameter.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 评价组件的页面入口：按 MenuFragmentTag 打开评价组件的页面，参数即页面地址的参数
 */
public final class ContainerActivity {

    public static final String APPRAISE_CMP = "cmp://com.nd.sdp.component.elearning-appraise/";

    private ContainerActivity() {
    }

    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        StringBuilder url = new StringBuilder(APPRAISE_CMP).append(tag.getPageName());
        char separator = '?';
        for (String key : args.keySet()) {
            url.append(separator).append(key).append('=').append(Uri.encode(String.valueOf(args.get(key))));
            separator = '&';
        }
        AppFactory.instance().goPage(context, url.toString());
    }
}
