/*
 * Reports how long a page stays open, but only when the launching intent sets the
 * "is_need_analysis" extra to true: onResume commits a start record and onPause commits an end
 * record through AnalysisDurationUtil. The activity is also a login listener from onCreate until
 * onDestroy, and on login it calls the page's window.onWebviewWillUpdate() script. Teardown
 * happens in a fixed order: the web view client is cleared first, then the superclass is
 * destroyed, then the listener is unregistered, and last the web view is detached and destroyed.
 */
package com.nd.social.component.news.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.utils.AnalysisDurationUtil;
import com.nd.social.nnv.library.base.CordovaNewBaseActivity;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 带有停留时长统计的CordovaNewBaseActivity
 */
public abstract class AnalysisCordovaBaseActivity extends CordovaNewBaseActivity implements ISocialLoginListener {

    //按照正常的activity生命周期添加停留时长上报的开始和结束
	//是否上报
	public static final String IS_NEED_ANALYSIS = "is_need_analysis";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.d("NEWS", getClass().getSimpleName() + " onCreate");
        // If the extra is missing the flag is false, so duration reporting only happens when a
        // caller asks for it.
        isNeedAnalysis = getIntent().getBooleanExtra(IS_NEED_ANALYSIS, false);
		// This key must match the one passed to unregister in onDestroy, so change both together.
		SocialLoginListenerUtils.getInstance().register("news_action_login", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        if (isNeedAnalysis) {
            startAnalysis();
        }
	}
	
    @Override
    public void onDestroy() {
    	Logger.d("NEWS", getClass().getSimpleName() + " onDestroy");
    	
    	// The client is cleared before super.onDestroy so no page callbacks reach this activity
    	// while it is being torn down.
    	if(null != mWebView) {
			mWebView.setWebViewClient(null);
		}
    	super.onDestroy();
    	SocialLoginListenerUtils.getInstance().unregister("news_action_login", this);
    	if(mWebView != null) {
        	destroyWebView(mWebView);
        }
    }

    private void destroyWebView(WebView webView) {		
		if(null == webView){
			return;
		}
		// The view is removed from its parent before destroy(), because Android requires a WebView
		// to be out of the view hierarchy before it is destroyed.
		ViewGroup parent = (ViewGroup)webView.getParent();
		if(parent != null)
			parent.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
        if (isNeedAnalysis) {
            endAnalysis();
        }
	}
	
	/**
	 * 页面开始上报
	 */
	protected void startAnalysis() {
		// true marks the start of a visit and false in endAnalysis marks its end, so each
		// resume/pause pair brackets one visit.
		AnalysisDurationUtil.getInstance(this).commitLastAnalysis(true);
	}

	/**
	 * 页面结束上报
	 */
	protected void endAnalysis() {
		AnalysisDurationUtil.getInstance(this).commitLastAnalysis(false);
	}
	
	@Override
	protected void setTitle(String title) {
		// Some themes have no support action bar, and then the title is dropped.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	@Override
	public void onLoginCancel() {
	}

	@Override
	public void onLogin() {
		if (appView != null) {
			appView.loadUrl("javascript:window.onWebviewWillUpdate();");
		}
	}
	
}
