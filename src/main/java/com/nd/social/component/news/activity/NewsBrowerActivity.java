package com.nd.social.component.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.commonResource.activity.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.news.R;

@Deprecated
public class NewsBrowerActivity extends BaseActivity {
	private WebView mWebView;
	private String mUrl;	
	private Context mContext;
	/**
	 * Created in onCreateOptionsMenu, so it can still be null when page callbacks run; they check
	 * for that.
	 */
	private MenuItem mMenuItem;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initContext();
		// Must come before loadUrlFromIntent, which uses the mWebView found here.
		initViews();
		loadUrlFromIntent();
	}

	private void initContext() {
		mContext = this;
	}	
	
	private void initViews() {
    	setContentView(R.layout.news_brower_activity);
    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        mWebView = (WebView) findViewById(R.id.news_brower_webview);
        configureWebSettings();
	}

	private void loadUrlFromIntent() {
		Intent intent = getIntent();
		mUrl = intent.getStringExtra("url");
    	try {
    		if (isWebUrl(mUrl)) {
    			mWebView.loadUrl(mUrl);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isWebUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		// The match ignores case, so "HTTPS:" passes; a null or empty URL, or a scheme such as
		// ftp, is rejected and nothing loads.
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
    
    private void configureWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLightTouchEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new BrowserWebViewClient());
    }    
    
    @Override
    public boolean onSupportNavigateUp() {
    	finish();
    	return true;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1, order 100 and an empty title; its action view is a progress bar shown while a
		// page loads.
		mMenuItem = menu.add(0, 1, 100, "");
		mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mMenuItem.setActionView(R.layout.news_common_progressbar);
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
	protected void onDestroy() {
    	try {
        	// The window content is detached before the WebView is destroyed; an exception here is
        	// only printed, so super.onDestroy still runs.
        	ViewGroup parentViewDown = (ViewGroup) getWindow().getDecorView();
        	parentViewDown.removeAllViews();
            
        	if (mWebView != null) {
        		mWebView.destroy();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // With no history left, finish is called and the event still goes on to super.
            if (mWebView.canGoBack()) {
            	mWebView.goBack();
                return true;
            } else {
            	finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }	
    
    private class BrowserWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView; returning true stops the default handling.
            view.loadUrl(url);
            return true;
        }
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		// The title is cleared while loading and replaced by the page title when the page
    		// finishes.
    		getSupportActionBar().setTitle("");
    		if (mMenuItem != null) {
    			mMenuItem.setVisible(true);
    		}
        }
        @Override
        public void onPageFinished(WebView view, String url) {
    		getSupportActionBar().setTitle(mWebView.getTitle());
    		if (mMenuItem != null) {
    			mMenuItem.setVisible(false);
    		}
        }
    }	
    
    public static boolean openUrl(Context context, String url) {
		boolean isDeal = false;
		if (!TextUtils.isEmpty(url)) {
			try {
				String tempUrl = url.toLowerCase();
				if (tempUrl.startsWith("http:") || tempUrl.startsWith("https:")) {
					startBrowserActivity(context, url);
				} else if (tempUrl.startsWith("tel:")) {
					// 去拨号
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

					context.startActivity(intent);
				} else if (tempUrl.startsWith("mailto:") || tempUrl.startsWith("smsto:")) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					context.startActivity(intent);
				} else if (tempUrl.startsWith("cmp:")) {
					AppFactory.instance().goPage(context, url);
				} else {
					startBrowserActivity(context, "http://" + url);
				}
				// Reached only if no RuntimeException was thrown, for example when no activity can
				// handle the intent; an empty url also returns false.
				isDeal = true;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return isDeal;
	}	
    
    private static void startBrowserActivity(Context context,String url) {
    	Intent intent = new Intent(context, NewsBrowerActivity.class);
		intent.putExtra("url", url);
		// NEW_TASK lets a context that is not an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
    }
}
