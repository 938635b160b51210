/*
 * Shows a full-screen WebView. When the intent's key_html_type extra equals
 * HtmlAddressVo.GOODS_TYPE, it loads the parcel tracking page for the express_number extra; for
 * any other type the view stays blank.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base.webview;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;

/**
 * 证书相关网页：key_html_type 为 goods 时按 express_number 查看物流
 */
public class EleCtfWebViewActivity extends AppCompatActivity {

    public static final String EXPRESS_URL = "https://m.kuaidi100.com/result.jsp?nu=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = null;
        if (HtmlAddressVo.GOODS_TYPE.equals(getIntent().getSerializableExtra("key_html_type"))) {
            // Uri.encode keeps characters such as spaces or & from breaking the query; a missing
            // extra becomes the text "null" through String.valueOf.
            url = EXPRESS_URL + Uri.encode(String.valueOf(getIntent().getSerializableExtra("express_number")));
        }
        if (url != null) {
            WebViewDelegate.target(webView).defaultSettings().setWebViewClient(new WebViewClient()).go(url);
        }
    }
}
