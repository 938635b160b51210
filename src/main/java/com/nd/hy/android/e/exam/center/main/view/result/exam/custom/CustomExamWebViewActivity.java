/*
 * Shows a customized exam's result page in a WebView, with the exam name as the header title.
 * launch packs the name and URL into the intent, the annotated fields receive them, and
 * afterCreate binds the views and loads the URL. A loading view stays visible until a page
 * finishes loading.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.webview.library.WebViewDelegate;

/**
 * @description : 自定义考试Url内容显示
 */
public class CustomExamWebViewActivity extends BaseCompatActivity {

    /**
     * The key matches the extra written by launch, from which this field is filled.
     */
    @Restore("CUSTOM_EXAM_NAME")
    private String mExamName;

    @Restore("CUSTOM_EXAM_RESULT_URL")
    private String mResultUrl;

    private ExamSimpleHeader mShHeader;
    private WebView mWebView;
    private LoadingAndTipView mLoadingAndTipView;

    /**
     * Both strings go in as serializable extras under the keys read by the annotated fields.
     */
    public static void launch(Context context, String examName, String resultUrl) {
        Intent intent = new Intent(context, CustomExamWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CUSTOM_EXAM_NAME", examName);
        bundle.putSerializable("CUSTOM_EXAM_RESULT_URL", resultUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_activity_custom_exam_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mShHeader = findView(R.id.sh_header);
        mWebView = findView(R.id.wv_result);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);


        // The close button only finishes this activity, returning to the result screen.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mShHeader.setCenterText(mExamName);
        // Loading starts after the header is set, so the title shows while the page loads.
        loadContent(mResultUrl);
    }

    private void loadContent(String url) {
        WebViewDelegate.target(mWebView)
                .defaultSettings()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every link is loaded inside this WebView, and returning true stops the
                        // system from opening it elsewhere.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The loading view is hidden after each page finishes, including pages
                        // reached from links.
                        mLoadingAndTipView.setVisibility(View.GONE);
                    }

                })
                .go(url);
    }


}
