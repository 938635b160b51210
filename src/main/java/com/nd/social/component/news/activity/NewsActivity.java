/*
 * Shows a news screen in two stages: an index page is first loaded into a Cordova web view, and
 * once a CategoryEvent addressed to this activity arrives on the EventBus, that view is hidden and
 * a pager with one pull-to-refresh web view per category takes its place. Each category page loads
 * its list only when first selected, and page switches are reported to AnalysisDurationUtil. Other
 * EventBus events are forwarded to the current page, either as JavaScript calls or through its
 * apply method. The shared state is the categories list, the style flag isDefTheme and
 * newsBaseUrl, which is used as a format pattern for page URLs and also parsed for its query
 * parameters. onCreate must run initFirst, initComponent and loadCategory in that order, because
 * each step needs fields set by the previous one.
 */
package com.nd.social.component.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.adapter.NewsTabMenuAdapter;
import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.NewsListRefreshEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.component.news.utils.AnalysisDurationUtil;
import com.nd.social.component.news.utils.UrlParser;
import com.nd.social.component.news.views.NewsCordovaWebView;
import com.nd.social.component.news.views.NewsLineLightBar;
import com.nd.social.component.news.views.NewsPagerView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import utils.StackManager;

/**
 * app张贴一级菜单
 * 
 */
public class NewsActivity extends SocialBaseCompatActivity implements
		IEventListener<IEvent> {
	private static final String TAG = NewsActivity.class.getSimpleName();
	private Context context;
	private PopupWindow popupWindow;
	private GridView menuGridView;
	/**
	 * Icon ids for the popup menu grid, built lazily from categories; setData resets it to null so
	 * a new category list rebuilds it.
	 */
	private String[] dentryIds;
	private ImageView menuBtn;
	private View titleContainer;
	private View titleDivider;
	/**
	 * Category list from the last CategoryEvent; entry i matches pager page i and tab title i.
	 */
	private List<CategoryEvent.CategoryEntity> categories;
	/**
	 * Used as a String.format pattern that receives the html file name, and also parsed by
	 * UrlParser for gid and grade.
	 */
	private String newsBaseUrl;
	private String newsTitle;
	/**
	 * 主页
	 */
	private static final String CATEGORY_HTML = "index.html";
	/**
	 * 列表页
	 */
	private static final String LIST_HTML = "newsList.html";
	private NewsPagerView pagerView;
	private NewsLineLightBar lineBar;
	/**
	 * Hosts the Cordova index web view; it is visible until a non-empty category list arrives.
	 */
	private NewsPullRefreshView indexView;
	/**
	 * Taken from the tag of indexView's WebView in initComponent; the index page, its pull-down
	 * reload and destruction all go through it.
	 */
	protected CordovaWebView appView;
	/**
	 * Lets onResume skip the analytics commit on the first resume, which directly follows
	 * onCreate.
	 */
	private boolean isFirstOnResume = true;
	/**
	 * True for the tab style; false when the category response's style is "image", which switches
	 * to the line bar and popup menu.
	 */
	private boolean isDefTheme;
	private TextView titleView;
	/**
	 * Main-thread handler used for the delayed title update and the delayed apply on the page that
	 * was left.
	 */
	private Handler handler = new Handler();
	private ImageView mImgDelete;
	/**
	 * Delete-mode state toggled by the trash button and mirrored into the current page through
	 * onHonorListDeleteState.
	 */
	private boolean mbShowDelete;
	/**
	 * Set when the intent carries a positive title_res_id; refreshEtra then leaves the title and
	 * the line bar unchanged.
	 */
	private boolean mIsInHonorMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initFirst sets the URL and title that initComponent reads, and initComponent sets
		// appView, which loadCategory needs.
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "onCreate");
		initFirst();
		initComponent();
		loadCategory();
	}

	/**
	 * Title precedence is: a string resource from title_res_id, then NewsComponent.PROPERTY_TITLE,
	 * then the "title" extra. The "url" extra is read from getExtras(), so the intent needs a
	 * non-null extras bundle.
	 */
	private void initFirst() {
		context = this;
		isDefTheme = true;
		// Registration happens here, before any page is loaded, so a CategoryEvent posted in
		// answer to the index page can reach onEvent.
		EventBus.getDefault().register(this);
		int titleResId = getIntent().getIntExtra("title_res_id", 0);
		if (titleResId > 0) {
			mIsInHonorMode = true;
			newsTitle = getString(titleResId);
		} else {
			mIsInHonorMode = false;
			newsTitle = NewsComponent.PROPERTY_TITLE;
			if (TextUtils.isEmpty(newsTitle)) {
				newsTitle = getIntent().getExtras().getString("title");
			}
		}
		newsBaseUrl = getIntent().getExtras().getString("url");
		Logger.d(TAG, "old url: " + newsBaseUrl);
		// 按当前语言替换 url
		newsBaseUrl = Utils.replaceUrlByLanguage(newsBaseUrl);
		Logger.d(TAG, "new url: " + newsBaseUrl);
		// Paired with pullFragmentActivity in onDestroy.
		StackManager.putFragmentActivity(this);
	}

	@Override
	public void onDestroy() {
		Logger.d(TAG, "NewsActivity onDestroy");
		super.onDestroy();
		// Each web view client is cleared before its web view is destroyed, so no page callback
		// reaches this activity during teardown.
		if (appView != null) {
			SystemWebViewEngine engine = appView
					.getEngine();
			WebView indexWebView = (WebView) engine.getView();
			indexWebView.setWebViewClient(null);
			appView.handleDestroy();
			destroyWebView(indexWebView);
			Logger.d(TAG, "index onDestroy");
		}
		// Only the category pages' web views are destroyed here; the index view was handled
		// through appView above.
		if (pagerView != null) {
			pagerView.destroy();
			if (pagerView.getFreshViews() instanceof NewsPullRefreshView[]) {
				NewsPullRefreshView[] views = (NewsPullRefreshView[]) pagerView
						.getFreshViews();
				if (views != null) {
					for (int i = 0; i < views.length; i++) {
						WebView webView = views[i].getRefreshableView();
						webView.setWebViewClient(null);
						destroyWebView(webView);
					}
				}
			}
		}
		Logger.d(TAG, "categories onDestroy");
		// After unregistering, no more events are delivered to this activity, and the analytics
		// helper is released.
		EventBus.getDefault().unregister(this);
		AnalysisDurationUtil.getInstance(context).destroy();
		StackManager.pullFragmentActivity(this);
	}

	/**
	 * The web view is detached from its parent before destroy(), as Android expects for a WebView
	 * being destroyed.
	 */
	private void destroyWebView(WebView webView) {
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * 加载一级菜单
	 */
	private void loadCategory() {
		// An empty URL loads nothing, and the index view stays hidden only if it was hidden
		// before.
		if (!TextUtils.isEmpty(newsBaseUrl)) {
			// Shows the index view and hides the pager before the index page loads.
			goneDefWebView(false);
			String url = String.format(newsBaseUrl, CATEGORY_HTML);
			try {
				appView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null category or an empty list only shows a toast, and the index view stays visible. For
	 * three categories, it builds three tab titles and three fresh web views and selects page 0.
	 */
	private void setData(CategoryEvent.NewsCategory newsCategory) {
		if (newsCategory == null) {
			DisplayUtil.showToast(context, R.string.news_main_no_category);
		} else {
			categories = newsCategory.categories;
			dentryIds = null;
			// A positive column count is stored under "news_menu_colunm"; the popup menu reads it,
			// with 3 as default, only when it is first created.
			if (newsCategory.colunms > 0) {
				PropertySp.getInstance(context).putInt(
						"news_menu_colunm", newsCategory.colunms);
			}
			if (categories != null && categories.size() > 0) {
				// The style check ignores case, so "Image" also selects the line bar style.
				if (!TextUtils.isEmpty(newsCategory.style)
						&& newsCategory.style.equalsIgnoreCase("image")) {
					isDefTheme = false;
				} else {
					isDefTheme = true;
				}
				// The pager becomes visible before resetTheme adjusts the tab view, the line bar
				// and the menu button inside it.
				goneDefWebView(true);
				// 根据后台控制 切换样式
				resetTheme();
				String[] titles = new String[categories.size()];
				NewsPullRefreshView[] views = new NewsPullRefreshView[categories
						.size()];
				for (int i = 0; i < categories.size(); i++) {
					titles[i] = categories.get(i).category;
					views[i] = createNewWebView();
				}
				pagerView.setTabTitle(titles);
				pagerView.setPagerView(views);
				pagerView.updatePager(0);
			} else {
				DisplayUtil.showToast(context, R.string.news_main_no_category);
			}
		}
	}

	private void loadNewsList(int pos) {
		CategoryEvent.CategoryEntity category = getCategoryEntity(pos);
		String listUrl = "";
		boolean isEtra = false;
		if (category != null) {
			if (!TextUtils.isEmpty(category.etraUrl)) {
				listUrl = category.etraUrl;
				String lowerUrl = listUrl.toLowerCase();
				if (!lowerUrl.startsWith("http:") && !lowerUrl.startsWith("https:")) {
					listUrl = "http://" + listUrl;
				}
				isEtra = true;
			} else {
				listUrl = String.format(newsBaseUrl, LIST_HTML) + "&categoryId="
						+ category.categoryId;
			}
		}
		NewsPullRefreshView webView = getCurrentWebView();
		if (webView != null && webView.getRefreshableView() != null) {
			// Pages with an external URL get pull handlers that reload the URL instead of calling
			// page JavaScript.
			if (isEtra) {
				resetRefreshListner(webView, listUrl);
			}
			webView.getRefreshableView().loadUrl(listUrl);
		}
	}

	/**
	 * Returns null for a null list or an out-of-range index; with three categories, pos 3 or -1
	 * gives null.
	 */
	private CategoryEvent.CategoryEntity getCategoryEntity(int pos) {
		return (categories == null || pos < 0 || pos >= categories.size()) ? null
				: categories.get(pos);
	}

	private void initComponent() {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.news_page_activity, null);
		// The up arrow is hidden only when the extra equals the literal string
		// "is_first_grade_page".
		boolean mIsFirstGradePage = "is_first_grade_page"
				.equals(getIntent().getStringExtra(
						"is_first_grade_page"));
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

		titleContainer = rootView.findViewById(R.id.title_container);
		titleDivider = rootView.findViewById(R.id.toolbar_divider);
		titleView = (TextView) rootView.findViewById(R.id.title_text_view);

		if (!TextUtils.isEmpty(newsTitle)) {
			titleView.setText(newsTitle);
		}

		ImageView issueNews = (ImageView) rootView
				.findViewById(R.id.news_issue_news);
		issueNews.setImageDrawable(CommonSkinUtils.getDrawable(this,
				R.drawable.general_top_icon_publish));
		// Opens the publish page from the bundled assets. gid and grade are copied from the base
		// URL's query, so a base URL holding gid=5&grade=2 yields
		// "honorPublish.html?gid=5&grade=2" before the language is added.
		issueNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer(
						"file:///android_asset/webapp/app/mobile/");
				sb.append("honorPublish.html");
				Map<String, String> param = UrlParser.parseUrlParam(newsBaseUrl);
				if (param != null) {
					sb.append("?gid=").append(param.get("gid")).append("&grade=")
						.append(param.get("grade"));
				}

				String url = Utils.addLanguage(sb.toString());

				Intent intent = new Intent(NewsActivity.this, NewsIssueActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("is_back_gone", false);
				intent.putExtra("is_need_analysis", true);
				startActivity(intent);
			}
		});
		issueNews.setVisibility(View.GONE);

		mImgDelete = (ImageView) rootView.findViewById(R.id.news_delete);
		updateDeleteButton();
		// Does nothing when no category page is current. Otherwise it flips the delete mode,
		// passes the new state to the page as the string 'true' or 'false', and swaps the icon.
		mImgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((getCurrentWebView() == null) || (getCurrentWebView().getRefreshableView() == null)) {
					return;
				}
				if (mbShowDelete) {
					mbShowDelete = false;
					getCurrentWebView().getRefreshableView().loadUrl("javascript:onHonorListDeleteState('false');");
				} else {
					mbShowDelete = true;
					getCurrentWebView().getRefreshableView().loadUrl("javascript:onHonorListDeleteState('true');");
				}
				updateDeleteButton();
			}
		});
		mImgDelete.setVisibility(View.GONE);

		// grade 为 2 或 3 时显示发布和删除按钮
		Map<String, String> param = UrlParser.parseUrlParam(newsBaseUrl);
		if (param != null) {
			// A missing or non-numeric grade parses to -1, so both buttons stay hidden.
			int nGrade = StringUtils.parseStringToInt(param.get("grade"), -1);
			if (nGrade == 2 || nGrade == 3) {
				issueNews.setVisibility(View.VISIBLE);
				mImgDelete.setVisibility(View.VISIBLE);
			}
		}

		menuBtn = (ImageView) rootView.findViewById(R.id.news_menu_btn);
		menuBtn.setImageDrawable(CommonSkinUtils.getDrawable(this,
				R.drawable.news_title_menu_icon));
		lineBar = (NewsLineLightBar) rootView.findViewById(R.id.news_line_bar);
		pagerView = (NewsPagerView) rootView.findViewById(R.id.news_page_view);
		pagerView.initFragment(getSupportFragmentManager());
		pagerView
				.setOnViewPagerChangeListener(new NewsPagerView.OnViewPagerChangeListener() {
					// The visit is reported first. The list is loaded only if the page has not
					// finished loading, so a page seen before keeps its content. The page that was
					// left is passed a new Object through apply one second later.
					@Override
					public void onPageSelected(int currentPager, View oldPager,
							View view) {
						analysisData(currentPager);
						if (view != null && view instanceof NewsPullRefreshView) {
							NewsPullRefreshView refreshWebView = (NewsPullRefreshView) view;
							if (!refreshWebView.isLoadFinish()) {
								loadNewsList(currentPager);
							}
							refreshEtra(currentPager);
						}
						if (oldPager != null && oldPager != view
								&& oldPager instanceof NewsPullRefreshView) {
							final NewsPullRefreshView old = (NewsPullRefreshView) oldPager;
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									old.apply(new Object());
								}
							}, 1000);
						}
					}
				});
		indexView = (NewsPullRefreshView) rootView
				.findViewById(R.id.news_webView);

		WebView mWebView = indexView.getRefreshableView();
		// appView stays null unless the tag is a NewsCordovaWebView.
		if (mWebView.getTag() != null
				&& mWebView.getTag() instanceof NewsCordovaWebView) {
			appView = ((NewsCordovaWebView) mWebView.getTag())
					.getCordovaWebView();
		}
		// The index page gets four JavaScript interfaces; category pages built by createNewWebView
		// get only ndplatform and jsConfigTools.
		mWebView.addJavascriptInterface(
				new JsHttpRequest(mWebView), "JsHttpRequest");
		mWebView.addJavascriptInterface(new JsSaveSp(
				getApplicationContext()), "JsSaveSp");
		String params = getIntent().getStringExtra("params");
		mWebView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
		mWebView.addJavascriptInterface(new JsConfigTools(
				NewsComponent.getComponentId()), "jsConfigTools");
		// initWebView dereferences appView, so it only works when the tag lookup above found a
		// Cordova view.
		initWebView();
		setContentView(rootView);
		indexView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		indexView.setNormal(true);
		// Pull-down clears the history and reloads index.html; the refresh indicator is stopped in
		// onPageFinished.
		indexView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						String url = String.format(newsBaseUrl, CATEGORY_HTML);
						appView.clearHistory();
						appView.loadUrl(url);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}
				});
	}

	private void updateDeleteButton() {
		if (mbShowDelete) {
			mImgDelete.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_trash_pressed));
		} else {
			mImgDelete.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_trash_normal));
		}
	}

	/**
	 * Subclasses Cordova's SystemWebViewClient and calls super in both callbacks, so Cordova's own
	 * page handling is kept.
	 */
	private void initWebView() {
		final SystemWebViewEngine engine = appView
				.getEngine();
		final WebView mWebView = (WebView) engine.getView();
		Logger.d(TAG, "webView id: " + mWebView);
		Logger.d(TAG, "last engine id: " + engine);
		Logger.d(TAG, "old engine url: " + engine.getUrl());
		mWebView.setWebViewClient(new SystemWebViewClient(engine) {
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logger.d(TAG, "last webView id: " + view);
				Logger.d(TAG, "last engine id: " + String.valueOf(engine));
				Logger.d(TAG, "last engine url: " + engine.getUrl());
				// With no configured title, a placeholder text is shown while the page loads.
				if (TextUtils.isEmpty(newsTitle)) {
					titleView.setText(R.string.cordova_opengning);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The page title is read 500 ms after loading finishes and is shown only in the
				// default style, because in image style refreshEtra shows the category name.
				if (TextUtils.isEmpty(newsTitle) && appView != null) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isDefTheme) {
								Logger.d(TAG, "mWebView.getTitle(): "
										+ mWebView.getTitle());
								titleView.setText(mWebView.getTitle());
							}
						}
					}, 500);
				}
				// This runs on every page finish, so both the initial load and a pull-down reload
				// end any running refresh.
				indexView.onRefreshComplete();
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * Repeated selection of the category that was reported last does nothing. Switching from A to
	 * B calls commitLastAnalysis(false), then commitAnalysis("B", true), and stores B as the last
	 * id. Categories without an id are not reported.
	 */
	private void analysisData(int currentPager) {
		CategoryEvent.CategoryEntity entity = getCategoryEntity(currentPager);
		if (entity != null && !TextUtils.isEmpty(entity.categoryId)) {
			String lastCateId = AnalysisDurationUtil.getInstance(context)
					.getLastCateId();
			if (lastCateId != null && lastCateId.equals(entity.categoryId)) {
				return;
			}
			AnalysisDurationUtil.getInstance(context).commitLastAnalysis(false);
			AnalysisDurationUtil.getInstance(context).commitAnalysis(
					entity.categoryId, true);
			AnalysisDurationUtil.getInstance(context).setLastCateId(
					entity.categoryId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each later resume calls commitLastAnalysis(true), the counterpart to the
		// commitLastAnalysis(false) in onPause.
		if (isFirstOnResume) {
			isFirstOnResume = false;
		} else {
			AnalysisDurationUtil.getInstance(context).commitLastAnalysis(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisDurationUtil.getInstance(context).commitLastAnalysis(false);
	}

	/**
	 * 切换页面
	 * 
	 * @param flag true 显示分类页，false 显示主页
	 */
	private void goneDefWebView(boolean flag) {
		pagerView.setVisibility(flag ? View.VISIBLE : View.GONE);
		indexView.setVisibility(!flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * PullToRefreshWebView
	 */
	public NewsPullRefreshView createNewWebView() {
		final NewsPullRefreshView mRefreshWebView = (NewsPullRefreshView) LayoutInflater
				.from(context).inflate(R.layout.news_refresh_webview, null);
		mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						mRefreshWebView.getRefreshableView()
								.loadUrl("javascript:onPullDownToRefresh()");
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						mRefreshWebView.getRefreshableView()
								.loadUrl("javascript:onPullUpToRefresh()");
					}
				});
		mRefreshWebView.setPagerView(pagerView);
		WebView mWebView = mRefreshWebView.getRefreshableView();
		String params = getIntent().getStringExtra("params");
		mWebView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
		mWebView.addJavascriptInterface(new JsConfigTools(
				NewsComponent.getComponentId()), "jsConfigTools");
		return mRefreshWebView;
	}

	/**
	 * Used for external category URLs. It allows only pull-down, sets a white background, and
	 * reloads the fixed URL in place of the JavaScript pull handlers set in createNewWebView.
	 */
	private void resetRefreshListner(final NewsPullRefreshView refreshWebView,
			final String url) {
		if (refreshWebView != null) {
			refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			refreshWebView.setNormal(true);
			refreshWebView.getRefreshableView().setBackgroundColor(
					Color.WHITE);
			refreshWebView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<WebView> refreshView) {
							refreshWebView.getRefreshableView()
									.loadUrl(url);
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<WebView> refreshView) {
						}
					});
		}
	}

	/**
	 * Runs all handling on the UI thread. A CategoryEvent is used only if its activity field is
	 * this instance, so other open instances ignore it. The other event types share one if-chain,
	 * so every event except NewsListRefreshEvent also reaches the current page through
	 * apply(event.parse()), including RefreshInteractionEvent and PullDownRefreshEvent.
	 */
	@Override
	public void onEvent(final IEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (event instanceof CategoryEvent) {
					Logger.d(TAG, "receive category data");
					CategoryEvent cEvent = (CategoryEvent) event;
					if (cEvent.activity == NewsActivity.this) {
						Object result = event.parse();
						if (result == null) {
							DisplayUtil
									.showToast(context,
											R.string.news_main_no_category);
						} else {
							CategoryEvent.NewsCategory newsCategory = (CategoryEvent.NewsCategory) result;
							setData(newsCategory);
						}
					}
				} else {
					if (event instanceof RefreshInteractionEvent) {
						// 刷新读取状态
						doRefreshReadStatus();
					}
					if (event instanceof PullDownRefreshEvent) {
						// Starts the page's pull-down animation first, then calls its refresh
						// handler 500 ms later.
						try {
							if (getCurrentWebView() != null) {
								getCurrentWebView()
										.getRefreshableView()
										.loadUrl("javascript:startPullDownToRefresh();");
								getCurrentWebView().postDelayed(
										new Runnable() {
											@Override
											public void run() {
												getCurrentWebView()
														.getRefreshableView()
														.loadUrl("javascript:onPullDownToRefresh();");
											}
										}, 500);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (event instanceof NewsListRefreshEvent) {
						// 刷新列表的读取状态
						doRefreshReadStatus();
					} else {
						if (getCurrentWebView() != null) {
							getCurrentWebView().apply(event.parse());
						}
						// After a pull-up that returned at least one item, the view scrolls 200
						// pixels past its current position, so part of the new content comes into
						// view.
						if (event instanceof DonePullUpEvent) {
							int size = ((DonePullUpEvent) event).size;
							if (size > 0) {
								if (getCurrentWebView() != null) {
									getCurrentWebView().scrollTo(
											0,
											getCurrentWebView()
													.getRefreshableView()
													.getScrollY() + 200);
								}
							}
						}
						// Reloads the current page's own URL with the language parameter added.
						if (event instanceof NewsLanguageChangeEvent
								&& getCurrentWebView() != null) {
							String url = getCurrentWebView()
									.getRefreshableView().getUrl();
							url = Utils.addLanguage(url);
							getCurrentWebView().getRefreshableView()
									.loadUrl(url);
						}
					}
				}
			}
		});
	}

	/**
	 * 当前页面的webView
	 */
	private NewsPullRefreshView getCurrentWebView() {
		if (pagerView != null) {
			if (pagerView.getCurentPageView() != null
					&& pagerView.getCurentPageView() instanceof NewsPullRefreshView) {
				return (NewsPullRefreshView) pagerView.getCurentPageView();
			}
		}
		return null;
	}

	/**
	 * Asks the current page to update through onWebviewWillUpdate; exceptions are printed and not
	 * rethrown.
	 */
	private void doRefreshReadStatus() {
		try {
			if (getCurrentWebView() != null) {
				getCurrentWebView().getRefreshableView().loadUrl(
						"javascript:onWebviewWillUpdate();");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 废弃方法
	 * 
	 * 设置titleBar
	 * 
	 * @param view
	 * @param titleColor
	 * @param defDrawableId
	 */
	@Deprecated
	private void setTitleBg(View view, String titleColor, int defDrawableId) {
		if (view != null) {
			try {
				if (!TextUtils.isEmpty(titleColor)) {
					view.setBackgroundColor(Color.parseColor(titleColor));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.setBackgroundResource(defDrawableId);
		}
	}

	/**
	 * 菜单栏的图片
	 */
	private Drawable[] getLineBarDrawable(int lenght) {
		if (lenght <= 0) {
			return null;
		}
		Drawable[] drawables = new Drawable[lenght];
		for (int i = 0; i < lenght; i++) {
			drawables[i] = getResources().getDrawable(
					R.drawable.news_line_bar);
		}
		return drawables;
	}

	/**
	 * 重设样式
	 */
	private void resetTheme() {
		if (!isDefTheme) {
			pagerView.getTabView().setVisibility(View.GONE);
			lineBar.setVisibility(View.VISIBLE);
			lineBar.setLines(getLineBarDrawable(categories.size()), getResources()
					.getDrawable(R.drawable.news_line_bar_selected));
			menuBtn.setVisibility(View.VISIBLE);
			menuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOrDisPopWindow();
				}
			});
			if (categories != null && categories.size() == 1) {
				lineBar.setVisibility(View.GONE);
				menuBtn.setVisibility(View.GONE);
			}
		} else {
			pagerView.getTabView().setVisibility(View.VISIBLE);
			lineBar.setVisibility(View.GONE);
			menuBtn.setVisibility(View.GONE);
			if (categories != null && categories.size() == 1) {
				pagerView.getTabView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only in image style and outside honor mode, it shows the category name as the title and
	 * highlights the line bar segment at pos.
	 */
	private void refreshEtra(int pos) {
		if (isDefTheme) {
			return;
		}
		if (mIsInHonorMode) {
			return;
		}
		CategoryEvent.CategoryEntity category = getCategoryEntity(pos);
		if (category != null) {
			titleView.setText(category.category);
		}
		lineBar.updateBar(pos);
	}

	/**
	 * Toggles the category popup. It is built once, and later calls only give the grid a new
	 * adapter, so a changed column count has no effect after the first build. Tapping an item
	 * calls this method again to close the open popup and then switches the pager to that
	 * position.
	 */
	private void showOrDisPopWindow() {
		if (categories != null && categories.size() > 0) {
			if (dentryIds == null) {
				dentryIds = new String[categories.size()];
				for (int i = 0; i < categories.size(); i++) {
					dentryIds[i] = categories.get(i).iconDentryId;
				}
			}
			// On later calls the popup already exists, so only the adapter is replaced with one
			// built from the current dentryIds.
			if (popupWindow != null) {
				menuGridView.setAdapter(new NewsTabMenuAdapter(context,
						dentryIds, false));
			} else {
				View popView = LayoutInflater.from(context).inflate(
						R.layout.news_tab_more_layout, null);
				popupWindow = new PopupWindow(popView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				menuGridView = (GridView) popView
						.findViewById(R.id.news_tab_more_grid);
				menuGridView.setAdapter(new NewsTabMenuAdapter(context,
						dentryIds, false));
				menuGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								showOrDisPopWindow();
								pagerView.updatePager(position);
							}
						});
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
				// Tapping the blank area outside the grid closes the popup.
				popView.findViewById(R.id.news_menu_blank_layout)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
							}
						});
				menuGridView
						.setSelector(R.drawable.news_title_menu_item_selected);
				menuGridView.setDrawSelectorOnTop(true);
				int gridColunm = PropertySp.getInstance(context).getInt(
						"news_menu_colunm", 3);
				menuGridView.setNumColumns(gridColunm);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.News_PopupAnimation);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The popup opens right below the title divider.
				popupWindow.showAsDropDown(titleDivider, 0, 0);
			}
		}
	}
}
