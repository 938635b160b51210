package com.nd.module_im.common.helper.msgSpan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 关键字的点击：cmp地址交给AppFactory，其他地址用浏览器打开
 */
public class ClickSpan extends ClickableSpan {
    private final String mAction;
    private final int mLinkColor;

    public ClickSpan(String action, int linkColor) {
        mAction = action;
        mLinkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        if (mAction.startsWith("cmp://")) {
            AppFactory.instance().goPage(widget.getContext(), mAction);
        } else {
            try {
                // When no installed app handles the URI, the exception is caught and only its
                // stack trace is printed, so the tap does nothing visible.
                widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mAction)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after super, which applies the default link style, so the configured color replaces
        // the default link color while the rest of that style stays.
        ds.setColor(mLinkColor);
    }
}
