/*
 * Shows one web page in a WebViewFragment, below an optional header and progress bar whose
 * settings come from the shared OuterBrowser.instance. The start url arrives as the KEY_URL extra,
 * set either by start or by the framework through the page wrapper. Both paths fall back to the
 * configured default url when the url is null or empty. The fragment reports title, progress and
 * visibility changes through the WebViewCallback methods, and every link it asks about is opened
 * in a new WebViewActivityFull instead of in place.
 */
package com.nd.android.sdp.outer_browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.outer_browser.OuterBrowser;
import com.nd.android.sdp.outer_browser.R;
import com.nd.android.sdp.outer_browser.fragment.WebViewFragment;

/**
 * 有进度条、有title的webview
 */
public class WebViewActivity extends BaseActivity implements WebViewFragment.WebViewCallback {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    public static final String KEY_URL = "key_url";

    private ProgressBar progressBar;
    private WebViewFragment webViewFragment;
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private TextView titleView;

    /**
     * The fallback here and the one in onCreate keep an empty url from reaching the fragment,
     * whichever way the activity is launched.
     */
    public static void start(Context context, String pUrl) {
        if (isUrlEmpty(pUrl)) {
            Log.e(TAG, "empty url! using default url.");
            pUrl = OuterBrowser.instance.getDefaultUrl();
        }

        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_URL, pUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url;
        if (getIntent() == null || isUrlEmpty(getIntent().getStringExtra(KEY_URL))) {
            Log.e(TAG, "empty url! using default url.");
            url = OuterBrowser.instance.getDefaultUrl();
        } else {
            url = getIntent().getStringExtra(KEY_URL);
        }

        setContentView(R.layout.outer_browser_activity_webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        // Runs only after all three header views are looked up, since it touches each of them.
        refreshHeader();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        webViewFragment = WebViewFragment.newInstance(url);
        transaction.add(R.id.fl_container, webViewFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment first; the activity closes only when the fragment reports the
        // press as unhandled.
        if (!webViewFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    private void refreshHeader() {
        if (OuterBrowser.instance.isActionbarEnable()) {
            headerLayout.setVisibility(View.VISIBLE);
            // The back button is shown only for a top-level activity. Inside a parent activity it
            // becomes INVISIBLE rather than GONE, so it still takes its space in the layout.
            if (getParent() == null) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
            headerLayout.setBackgroundDrawable(OuterBrowser.instance.getActionbarBackground(this));
            titleView.setText(OuterBrowser.instance.getActionbarTitle());
            titleView.setTextColor(OuterBrowser.instance.getActionbarTitleColor());
        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null and zero-length strings count as empty; a string of spaces does not.
     */
    public static boolean isUrlEmpty(String pString) {
        return pString == null || pString.length() == 0;
    }

    @Override
    public void setPageTitle(String pTitle) {
        // A null title from the fragment leaves the configured header title in place.
        if (pTitle != null) {
            titleView.setText(pTitle);
        }
    }

    @Override
    public void setHeaderHidden(boolean hide) {
        // Hiding always works, but showing again is allowed only when the header is enabled by
        // configuration, so a page cannot reveal a header that was turned off.
        if (hide) {
            headerLayout.setVisibility(View.GONE);
        } else if (OuterBrowser.instance.isActionbarEnable()) {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPageProgress(int pProgress) {
        progressBar.setProgress(pProgress);
    }

    @Override
    public void setProgressBarHidden(boolean hide) {
        // Same rule as the header: the page may always hide the bar but may show it only when the
        // progress bar is enabled by configuration.
        if (hide) {
            progressBar.setVisibility(View.GONE);
        } else if (OuterBrowser.instance.isProgressBarEnable()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops this web view from loading the link itself. Each link opens in a
        // new full activity, whose starter throws if the url is empty.
        WebViewActivityFull.startFull(this, url);
        return true;
    }
}
