package com.nd.android.sdp.im.boxparser.library.span;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.outer_browser.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 点击盒子消息中的图片：打开其链接（应用页面或网页）
 */
public class ImageClickSpan extends ClickableSpan {
    private final String mHref;

    public ImageClickSpan(String href) {
        mHref = href;
    }

    @Override
    public void onClick(View widget) {
        // The prefix check is case-sensitive, and the href must not be null.
        if (mHref.startsWith("cmp://")) {
            AppFactory.instance().goPage(widget.getContext(), mHref);
        } else {
            WebViewActivity.start(widget.getContext(), mHref);
        }
    }
}
