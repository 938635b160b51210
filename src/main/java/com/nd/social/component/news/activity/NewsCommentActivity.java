/*
 * Shows a comment page in a pull-to-refresh web view, with a native reply box docked below it.
 * initComponent builds the layout with the toolbar on top, the web view in the middle and the
 * input bar at the bottom, then registers the JavaScript bridges. Pull gestures, sends and logins
 * are passed to the page by loading javascript: URLs. The page calls back through CommentService
 * to clear the box or to show or hide the input bar. currentPage comes from the intent's type
 * extra and decides whether finishing reports RESULT_OK.
 */
package com.nd.social.component.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.events.NewsCommentEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.jscall.JsCallUserIcon;
import com.nd.social.component.news.views.NewsCordovaWebView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.util.AuthUtil;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ListenerUtils.ISocialLoginListener;

public class NewsCommentActivity extends AnalysisCordovaBaseActivity implements ISocialLoginListener {

	/**
	 * Intent extra key read by loadData. The value "comment" makes finishActivity set RESULT_OK
	 * before finishing.
	 */
	public static final String PARAM_TYPE = "type";

	private NewsRefreshWebView mRefreshWebView;
	private WebView mWebView;
	private EditText mEeditReply;
	private Button mBtnSend;
	/**
	 * Text last put in the box by a NewsCommentEvent. A send whose raw text equals it counts as
	 * blank.
	 */
	private String mReplyTitle = "";

	/**
	 * Time of the last blank-comment toast, used to show that toast at most once per second.
	 */
	private long lastToastTime;
	/**
	 * Maximum comment length. Longer input is refused on send and its count is coloured in the
	 * counter.
	 */
	private int LIMIT = 140;
	private TextView mTvLimit;
	private MenuItem rightMenu;
	private View bottomView;

	private String currentPage = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads with the new intent, so a reused activity picks up that intent's type.
		loadData(intent);
	}

	@Override
	protected void loadData(Intent it) {
		super.loadData(it);
		// Overwritten on every loadData call, including those from onNewIntent.
		currentPage = it.getExtras().getString(PARAM_TYPE);

	}

	@Override
	public void onEvent(final IEvent event) {
		super.onEvent(event);
		// Every branch touches views, so the work is posted to the UI thread whatever thread
		// delivered the event.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (event instanceof NewsCommentEvent) {
					mReplyTitle = ((NewsCommentEvent) event).replyTitle;
					mEeditReply.setText("");
					mEeditReply.setText(mReplyTitle);
				} else if (event instanceof NewsLanguageChangeEvent) {
					// Reloads the current URL after Utils.addLanguage has processed it.
					appView.loadUrl(Utils.addLanguage(appView.getUrl()));
				} else {
					// Any other event is parsed and applied to the refresh view.
					mRefreshWebView.apply(event.parse());
				}
			}
		});
	}

	private void finishActivity() {
		if ("comment".equals(currentPage)) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page has history, back and menu go to the web view, so back steps through the
		// page instead of closing the screen.
		if (appView != null && mWebView.canGoBack()) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU) {
				return mWebView.onKeyDown(keyCode, event);
			}
		}
		// Finishes only on the down action. Back is still reported as consumed for other actions.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finishActivity();
		}
		// Back is consumed here. Other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initComponent() {
		super.initComponent();

		RelativeLayout container = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(layoutParams);

		View titleView = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
		final Toolbar toolbar = (Toolbar) titleView.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		// The up arrow shows only on pages that are not first-grade.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
		getSupportActionBar().setTitle("");

		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		mRefreshWebView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
		// BOTH turns on pull-down and pull-up. Each gesture only calls the matching page function.
		mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> webViewPullToRefreshBase) {
				// The guard checks the base-class appView, but the script runs through mWebView.
				if (appView != null) {
					mWebView.loadUrl("javascript:onPullDownToRefresh()");
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> webViewPullToRefreshBase) {
				if (appView != null) {
					mWebView.loadUrl("javascript:onPullUpToRefresh()");
				}
			}
		});

		mWebView = mRefreshWebView.getRefreshableView();
		// 页面加载完成前先不加载网络图片
		mWebView.getSettings().setBlockNetworkImage(true);


		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the reply box holds the input method, a touch on the page hides the
				// keyboard and is consumed. That first tap does nothing else.
				return dealWithSoftInput();
			}
		});
		RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webLp.addRule(RelativeLayout.BELOW, titleView.getId());

		bottomView = LayoutInflater.from(this).inflate(R.layout.news_comment_input, null);
		mEeditReply = (EditText) bottomView.findViewById(R.id.editReply);
		mBtnSend = (Button) bottomView.findViewById(R.id.btnSend);

		mTvLimit = (TextView) bottomView.findViewById(R.id.tv_limit);
		mTvLimit.setVisibility(View.GONE);
		mEeditReply.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The counter shows once the text passes 69 characters. For example, 70 characters
				// shows the formatted count 70.
				if (temp.length() > 69) {
					mTvLimit.setVisibility(View.VISIBLE);
					mTvLimit.setText(String.format(getString(R.string.news_input_limit), temp.length()));

				} else {
					mTvLimit.setVisibility(View.GONE);
				}

				// Above LIMIT, the counter is rebuilt with a colour span over its first inputLen
				// characters. For example, 141 characters gives inputLen 3.
				if (temp.length() > LIMIT) {
					String toSetStr = String.format(getString(R.string.news_input_limit), temp.length());
					int inputLen = String.valueOf(temp.length()).length();
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(NewsCommentActivity.this, R.color.news_word_len_exceed_color));
					SpannableString ss = new SpannableString(toSetStr);
					ss.setSpan(colorSpan, 0, inputLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					mTvLimit.setText(ss);
				}
			}
		});
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length check runs before the network check, so overlong text is refused even
				// when offline.
				if (mEeditReply.getText().length() > LIMIT) {
					DisplayUtil.showToast(NewsCommentActivity.this, R.string.news_input_limit_tip);
					return;
				}
				if (DisplayUtil.isNetworkAvailable(NewsCommentActivity.this)) {
					String content = mEeditReply.getText().toString();
					// Removes every line break, whether CRLF, CR or LF, so "a\r\nb" becomes "ab".
					Pattern CRLF = Pattern.compile("(\r\n|\r|\n|\n\r)");
					Matcher m = CRLF.matcher(content);
					if (m.find()) {
						content = m.replaceAll("");
					}
					// The unescaped text is kept to compare against mReplyTitle.
					String rawContent = content;
					// Escapes backslashes first and then single quotes, so the text can sit inside
					// the single-quoted JavaScript literal below. Reversing the order would double
					// the backslashes added for quotes. For example, it's becomes it\'s.
					content = content.replace("\\", "\\\\").replace("'", "\\'");
					hideKeyboard();//隐藏键盘
					// Sends only if the trimmed text is not empty and the raw text differs from
					// the reply title. Otherwise it shows the blank toast, at most once per 1000
					// ms.
					if (!TextUtils.isEmpty(content.trim()) &&
							(TextUtils.isEmpty(mReplyTitle) || !rawContent.equals(mReplyTitle))) {
						mWebView.loadUrl("javascript:window.postCommentFromOutside('" + content.trim() + "')");
					} else {
						if (System.currentTimeMillis() - lastToastTime > 1000) {
							lastToastTime = System.currentTimeMillis();
							DisplayUtil.showToast(NewsCommentActivity.this, R.string.news_comment_no_blank);
						}
					}
				} else {
					DisplayUtil.showToast(NewsCommentActivity.this, R.string.news_network_tip);
				}
			}
		});
		RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// The web view is held between the title bar and the input bar.
		webLp.addRule(RelativeLayout.ABOVE, bottomView.getId());

		container.addView(titleView, titleLp);
		container.addView(mRefreshWebView, webLp);
		container.addView(bottomView, bottomLp);
		// When the web view carries a NewsCordovaWebView tag, its Cordova view and interface set
		// up the base activity.
		if (mWebView.getTag() != null && (mWebView.getTag() instanceof NewsCordovaWebView)) {
			NewsCordovaWebView newsCordovaWebView = (NewsCordovaWebView) mWebView.getTag();
			init(newsCordovaWebView.getCordovaWebView(), newsCordovaWebView.getCordovaInterface());
		}
		setContentView(container);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);
		// 注入用户头像
		mWebView.addJavascriptInterface(new JsCallUserIcon(), "jscallusericon");
		// Exposes CommentService to page scripts under the same name.
		mWebView.addJavascriptInterface(new CommentService(), "CommentService");

		mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
	}

	@Override
	public boolean onSupportNavigateUp() {
		finishActivity();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1, order 100, with a progress bar as its action view. onPageStarted shows it and
		// onPageFinished hides it.
		rightMenu = menu.add(0, 1, 100, "");
		rightMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		rightMenu.setActionView(R.layout.news_common_progressbar);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPageStarted(String pUrl) {
		super.onPageStarted(pUrl);
		// The menu may not exist yet when the first page starts loading.
		if (rightMenu != null) {
			rightMenu.setVisible(true);
		}
	}

	@Override
	public void onPageFinished(String url) {
		super.onPageFinished(url);
		// Network images are allowed again once the page finishes, after being blocked in
		// initComponent.
		mWebView.getSettings().setBlockNetworkImage(false);
		if (rightMenu != null) {
			rightMenu.setVisible(false);
		}
	}

	/**
	 * 输入法的收缩
	 */
	private void hideKeyboard() {
		// peekDecorView returns null before the window has a decor view. In that case nothing is
		// hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 评论输入框与键盘的显示隐藏处理
	 */
	private boolean dealWithSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive(mEeditReply)) {//如果展示出来获得焦点的view是编辑框
			// Focus moves to the web view before hiding, so the edit box no longer owns the input
			// method.
			mWebView.requestFocus();
			inputMethodManager.hideSoftInputFromWindow(mWebView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
			inputMethodManager.restartInput(mEeditReply);//重置输入状态
			return true;
		}
		return false;
	}

	@Override
	public void onLogin() {
		if(mWebView != null) {
			long uid = AuthUtil.getCurrentUid();
			// Passes the current user id to the page's logInEven function.
			mWebView.loadUrl("javascript:logInEven(" + uid + ")");
		}
	}

	@Override
	public void onLoginCancel() {

	}

	/**
	 * Called from page scripts, so view changes are posted to the UI thread.
	 */
	public final class CommentService {	@JavascriptInterface
		public void handleSendCommentResult(boolean isSucess) {
			// Ignored while finishing. Only a successful send clears the box, so failed text stays
			// for a retry.
			if (!isFinishing()) {
				if (isSucess) {
					NewsCommentActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mEeditReply.setText("");
						}
					});
				}
			}
		}

		@JavascriptInterface
		public void showInputView() {
			NewsCommentActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Lets the page show the native input bar.
					bottomView.setVisibility(View.VISIBLE);
				}
			});
		}

		@JavascriptInterface
		public void hideInputView() {
			NewsCommentActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// GONE removes the bar from the layout, not just from view.
					bottomView.setVisibility(View.GONE);
				}
			});
		}
	}
}
