/*
 * Opens the link passed in the "url" extra in a WebView created in code. The platform
 * WebViewDelegate applies its default settings and loads the page.
 */
package nd.sdp.elearning.studytasks.view.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.webview.library.WebViewDelegate;

/**
 * 在平台的网页视图中打开外链：extra "url"
 */
public class TaskWebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        WebViewDelegate.target(webView).defaultSettings().setWebViewClient(new WebViewClient())
                .go(getIntent().getStringExtra("url"));
    }
}
