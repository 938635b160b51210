/*
 * Registers the news module's JavaScript action names, loads its configured title, commentable
 * flag and detail URL into static fields, and maps page names to news activities that each receive
 * a local asset URL built from those fields. onInit fills the action dictionary and stores the
 * component id. afterInit loads the properties, configures PageManager and subscribes three events
 * to the handler methods getMaxData, getCacheInfo and appLanguageChanged. goPage and getPage both
 * rely on buildUrl, so the title and commentable flag only take effect once afterInit has run.
 * Login and logout events notify listeners or close the news screens.
 */
package com.nd.social.component.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonActionDictionary;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.action.CategoryAction;
import com.nd.social.component.news.action.DonePulldownAction;
import com.nd.social.component.news.action.DonePullupAction;
import com.nd.social.component.news.action.InputTextAction;
import com.nd.social.component.news.action.NewsCommentAction;
import com.nd.social.component.news.action.NewsFinishActivityAction;
import com.nd.social.component.news.action.NewsLanguageAction;
import com.nd.social.component.news.action.NewsListRefreshAction;
import com.nd.social.component.news.action.PageJumpAction;
import com.nd.social.component.news.action.PullDownRefreshAction;
import com.nd.social.component.news.action.RefreshInteractionAction;
import com.nd.social.component.news.activity.NewsActivity;
import com.nd.social.component.news.activity.NewsDetailAcitivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.news.utils.AnalysisDurationUtil;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.AuthUtil;
import com.nd.social.nnv.library.util.JsCallPrefs;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StackManager;

public class NewsComponent extends ComponentBase {

	/**
	 * Config key for the screen title; the static fields below are shared by every caller and keep
	 * their defaults until initProperty runs.
	 */
	private static final String TITLE = "title";
	public static String PROPERTY_TITLE = "";
	public static final String COMMENT_TABLE = "commentable";
	public static boolean PROPERTY_COMMENT_ABLE = false;

	public static String PROPERTY_DETAIL_URL = "";

	/**
	 * Set in onInit; getComponentId returns null before that.
	 */
	private static String mComponentId;

	@Override
	public void onInit() {
		// Each put maps an action name used from web pages to the class that handles it;
		// registering the same name again replaces the earlier class.
		CommonActionDictionary.getInstance().put("action_categories", CategoryAction.class);
        CommonActionDictionary.getInstance().put("action_donePulldown", DonePulldownAction.class);
        CommonActionDictionary.getInstance().put("action_donePullup", DonePullupAction.class);
        CommonActionDictionary.getInstance().put("action_inputText", InputTextAction.class);
		CommonActionDictionary.getInstance().put("action_skipTo", PageJumpAction.class);
		CommonActionDictionary.getInstance().put("action_refreshInteraction", RefreshInteractionAction.class);

		// 新闻退出Toast
		CommonActionDictionary.getInstance().put("action_news_finish_toast", NewsFinishActivityAction.class);

		CommonActionDictionary.getInstance().put("action_comment", NewsCommentAction.class);
		CommonActionDictionary.getInstance().put("action_refreshList", NewsListRefreshAction.class);
		CommonActionDictionary.getInstance().put("action_language", NewsLanguageAction.class);
		CommonActionDictionary.getInstance().put("action_pull_down_refresh", PullDownRefreshAction.class);

		mComponentId = getId();
	}

	/**
	 * 在组件内获取ComponentId时使用
	 * @return component id
	 */
	public static String getComponentId() {
		return mComponentId;
	}

	@Override
	public void afterInit() {
		super.afterInit();

        initProperty();

        // getServerUrl may return null or "" here when the key or the service config is missing.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));

		// The fourth argument is the name of the handler method on this component, so these
		// strings must match the public method names below.
		AppFactory
				.instance()
				.registerEvent(getContext(), "news_get_max_data",
						getId(), "getMaxData", true);

		AppFactory
				.instance()
				.registerEvent(getContext(), "event_appsetting_get_cache_info",
						getId(), "getCacheInfo");

		AppFactory
				.instance()
				.registerEvent(getContext(), "event_app_language_changed",
						getId(), "appLanguageChanged");

		SocialLoginListenerUtils.getInstance();
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();

		// Only configures ImageLoader if nothing else has already done so; the memory cache is 4 *
		// 1024 * 1024 = 4194304 bytes, and tasks run at priority NORM_PRIORITY - 2 = 3, newest
		// first.
		if(!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
					getContext()).threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(imageLoaderConfiguration);
		}
	}

	/**
	 * Returns null for an empty key, "" when there is no config manager or service bean, and
	 * otherwise the property value with a trailing slash added, so "abc" becomes "abc/"; a missing
	 * property stays null.
	 */
	private String getServerUrl(String serviceKey) {
		String serverUrl = null;
		if (!TextUtils.isEmpty(serviceKey)) {
			IConfigManager configManager = AppFactory.instance()
					.getConfigManager();
			if (configManager != null) {
				IConfigBean snsConfig = configManager
						.getServiceBean(getId());
				if (snsConfig != null) {
					serverUrl = snsConfig.getProperty(serviceKey,
							null);
					if (!TextUtils.isEmpty(serverUrl)
							&& !serverUrl.endsWith("/")) {
						serverUrl += "/";
					}
					return serverUrl;
				}
			}
			serverUrl = "";
		}
		return serverUrl;
	}

	/**
	 * Called from afterInit and again from appLanguageChanged, so the title and flags are re-read
	 * when the app language changes.
	 */
	private void initProperty() {
        PROPERTY_TITLE = getProperty(TITLE, "");
        PROPERTY_COMMENT_ABLE = getPropertyBool(COMMENT_TABLE, false);
		PROPERTY_DETAIL_URL = getProperty("newsDetailUrl", "");
	}

	@Override
	public void onDestroy() {
		Logger.d("NEWS", "component onDestroy");
	}

	private static final String NEWS_HOME_PAGE = "newsHomePage";
	private static final String NEWS_HOME_PAGE_LOCAL_TITLE = "newsHomePageLocal";
	private static final String NEWS_DETAIL = "newsDetail";
	private static final String MY_PAGE_URL = "mypage_url";

	private static final String NEWS_TOPIC = "newsTopic";

	@Override
	public void goPage(Context context, PageUri pageUri) {
		Intent intent = new Intent();

		if (NEWS_HOME_PAGE.equals(pageUri.getPageName())) {
			intent.setClass(context, NewsActivity.class);
			// The title extra is left out when the title is empty, so the activity falls back to
			// its own default.
			if (!TextUtils.isEmpty(PROPERTY_TITLE)) {
				intent.putExtra("title", PROPERTY_TITLE);
			}
		} else if (NEWS_HOME_PAGE_LOCAL_TITLE.equals(pageUri.getPageName())) {
			intent.setClass(context, NewsActivity.class);
			// This page name uses a string resource for the title instead of the configured title.
			intent.putExtra("title_res_id", R.string.news_honor);
		} else if (NEWS_DETAIL.equals(pageUri.getPageName())) {
			intent.setClass(context, NewsDetailAcitivity.class);
		} else if (NEWS_TOPIC.equals(pageUri.getPageName())) {
			intent.setClass(context, NewsTopicActivity.class);
		} else {
			// No screen for another page name.
			return;
		}
		// Every page that gets a screen is also given the URL built from the same PageUri.
		intent.putExtra("url", buildUrl(pageUri));
		context.startActivity(intent);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri page) {
		PageWrapper pageWrapper = null;
		// Unlike goPage, this method has no branch for newsHomePageLocal, so that page name
		// returns null here.
		if (NEWS_HOME_PAGE.equals(page.getPageName())) {
			pageWrapper = new PageWrapper(NewsActivity.class.getName());
			if (!TextUtils.isEmpty(PROPERTY_TITLE)) {
				pageWrapper.setParam("title", PROPERTY_TITLE);
			}
		} else if (NEWS_DETAIL.equals(page.getPageName())) {
			pageWrapper = new PageWrapper(NewsDetailAcitivity.class.getName());
		} else if (NEWS_TOPIC.equals(page.getPageName())) {
			pageWrapper = new PageWrapper(NewsTopicActivity.class.getName());
		}
		if (pageWrapper != null) {
			pageWrapper.setParam("url", buildUrl(page));
			// The value is the same string as the key.
			pageWrapper.setParam("is_first_grade_page",
					"is_first_grade_page");
		}
		return pageWrapper;
	}

	/**
	 * Does nothing, so callers of this method never receive a result.
	 */
	@Override
	public void goPageForResult(PageUri page, ICallBackListener listener) {

	}

	/**
	 * A detail page with newsid 42 gives ".../newsDetail.html?newsid=42", followed by the common
	 * parameters, "&commentable=false" and "&hasSocialShare=..."; home pages keep a literal "%s"
	 * after the base path.
	 */
	private String buildUrl(PageUri page) {
		String url = "file:///android_asset/webapp/app/mobile/";
		StringBuilder sb = new StringBuilder(url);
		if (NEWS_DETAIL.equals(page.getPageName())) {
			sb.append("newsDetail.html");
			sb.append("?newsid=").append(AuthUtil.getParamValue(page, "newsid"));
		} else if(NEWS_TOPIC.equals(page.getPageName())) {
			sb.append("topicDetail.html");
			sb.append("?topicid=").append(AuthUtil.getParamValue(page, "topicId"));
		} else {
			sb.append("%s");
		}
		AuthUtil.addCommonParam(sb, getEnvironment());
		sb.append("&commentable=").append(PROPERTY_COMMENT_ABLE);
		sb.append("&hasSocialShare=").append(hasShare());
		String newUrl = sb.toString();
		// gid and grade are appended only for the two home-page names, and only when they are
		// non-empty.
		if (NEWS_HOME_PAGE.equals(page.getPageName())
				|| NEWS_HOME_PAGE_LOCAL_TITLE.equals(page.getPageName())) {
			Map<String, String> pageParam = page.getParam();
			if (pageParam != null) {
				String gid = pageParam.get("gid");
				if (!TextUtils.isEmpty(gid)) {
					newUrl += "&gid=" + gid;
				}
				String grade = pageParam.get("grade");
				if (!TextUtils.isEmpty(grade)) {
					newUrl += "&grade=" + grade;
				}
			}
		}
		return newUrl;
	}

	/**
	 * Sharing is offered only when the share button is enabled and a detail URL is configured.
	 */
	private boolean hasShare() {
		return SocialShareUtils.showShareBtnAble(getContext())
				&& !TextUtils.isEmpty(PROPERTY_DETAIL_URL);
	}

	public MapScriptable getMaxData(Context context, MapScriptable data) {
		MapScriptable result = new MapScriptable();

		// The key is specific to each user, so each account keeps its own value; "" is returned
		// when nothing is stored.
		String value = JsCallPrefs.getInstance(context).getString("news_max_ts_" + AuthUtil.getCurrentUid(), "");

		result.put("max_data", value);

		return result;
	}

	/**
	 * Reports a single cache entry of type 2 that points at the "chat" cache directory, or at ""
	 * if that directory does not exist; if a JSONException occurs, the result is returned without
	 * cache_info.
	 */
	public MapScriptable getCacheInfo(Context context, MapScriptable data) {
		MapScriptable result = new MapScriptable();
		try {
			JSONArray cacheInfo = new JSONArray();
			String cacheDir = "";
			File diskDir = StorageUtils.getIndividualCacheDirectory(context, "chat");
			if (diskDir != null && diskDir.exists()) {
				cacheDir = diskDir.getAbsolutePath();
			}
			cacheInfo.put(buildCacheJson(2, cacheDir));
			result.put("cache_info", cacheInfo);
		} catch (JSONException jsinit) {
			jsinit.printStackTrace();
		}

		return result;
	}

	public MapScriptable appLanguageChanged(Context context, MapScriptable data) {

		initProperty();

		// The event needs no reply, so null is returned.
		return null;
	}

	/**
	 * A null or empty paths argument gives an empty "paths" array instead of failing.
	 */
	private JSONObject buildCacheJson(int type, String... paths)
			throws JSONException {
		JSONObject cache = new JSONObject();
		cache.put("type", type);
		JSONArray pathArray = new JSONArray();
		if (paths != null && paths.length > 0) {
			for (String path : paths) {
				pathArray.put(path);
			}
		}
		cache.put("paths", pathArray);
		return cache;
	}

	@Override
	public void logOutEvent(MapScriptable data) {
		// On logout, the stacked news activities are closed and the duration-analysis helper is
		// destroyed after the base handling.
		super.logOutEvent(data);
		StackManager.closeActivities();
		AnalysisDurationUtil.getInstance(getContext()).destroy();
	}

	@Override
	public void loginInEvent(MapScriptable data) {
		super.loginInEvent(data);
		// Tells the registered login listeners, under the "news_action_login" tag, that login
		// succeeded.
		SocialLoginListenerUtils.getInstance().notifyLoginSuccess("news_action_login");
	}
}
