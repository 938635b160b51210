/*
 * Variant of WebViewActivity that adds a visible close button and loads links inside its own web
 * view instead of opening yet another activity.
 */
package com.nd.android.sdp.outer_browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nd.android.sdp.outer_browser.R;

/**
 * 带关闭按钮的webview，链接在本页内打开
 */
public class WebViewActivityFull extends WebViewActivity {

    /**
     * Unlike WebViewActivity.start, this rejects an empty url with an exception rather than
     * replacing it with the default url.
     */
    public static void startFull(Context context, String pUrl) {
        if (isUrlEmpty(pUrl)) {
            throw new IllegalArgumentException("url can not be empty");
        }

        Intent starter = new Intent(context, WebViewActivityFull.class);
        starter.putExtra(KEY_URL, pUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate has set the shared layout. The close button finishes the
        // activity at once, while back still goes to the fragment first.
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returning false lets the web view load the link itself, so navigation stays on this page.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // do nothing
        return false;
    }
}
