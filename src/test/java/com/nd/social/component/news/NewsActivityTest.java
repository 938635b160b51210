package com.nd.social.component.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.sdp.cordova.lib.ServiceFactory;
import com.nd.component.MainContainerActivity;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.component.news.activity.NewsActivity;
import com.nd.social.component.news.activity.NewsIssueActivity;
import com.nd.social.component.news.views.NewsPagerView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.jscall.JsHttpRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsActivityTest {

    /**
     * Every page URL starts with HOME; PARAMS is the query the tests expect after the home and
     * list page names in this configuration.
     */
    static final String HOME = "file:///android_asset/webapp/app/mobile/";
    static final String PARAMS = "?env=8&uid=0&commentable=false&hasSocialShare=false";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Controllers of screens opened by next; they are destroyed after each test so no screen
     * outlives its test.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : mOpened) {
            controller.destroy();
        }
    }

    /** The screen the last started Intent opens. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent consumes it, so a later call sees only intents started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    NewsActivity openHome(String page) {
        // The launcher serves as the context goPage starts from, so its shadow is where next finds
        // the started intent.
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        AppFactory.instance().goPage(launcher, page);
        return next(launcher, NewsActivity.class);
    }

    static WebView page(View refreshView) {
        // The news pages are pull-to-refresh views wrapping a WebView; the cast fails for any
        // other view.
        return ((NewsPullRefreshView) refreshView).getRefreshableView();
    }

    /** The page runs an action through the Cordova bridge, as cordova.exec does. */
    static void exec(WebView webView, String action, String args) {
        ((SystemWebViewEngine.ExposedJsApi) shadowOf(webView).getJavascriptInterface(SystemWebViewEngine.BRIDGE))
                .exec(ServiceFactory.SERVICE, action, "c1", args);
    }

    static String categories(String style, int count) {
        // Builds the argument the page passes to action_categories: one group with the given
        // style, 3 columns and count entries. For example, categories("text", 2) gives entries
        // 栏目1/c1/d1 and 栏目2/c2/d2.
        StringBuilder sb = new StringBuilder("[{\"style\":\"" + style + "\",\"colunms\":3,\"categories\":[");
        for (int i = 1; i <= count; i++) {
            // A comma goes before each entry after the first, so the array stays valid JSON.
            sb.append(i > 1 ? "," : "").append("{\"category\":\"栏目").append(i).append("\",\"categoryId\":\"c").append(i)
                    .append("\",\"iconDentryId\":\"d").append(i).append("\"}");
        }
        return sb.append("]}]").toString();
    }

    /**
     * The user's finger drags the view from one height to another and lets go. The web view holds
     * the touch as on a device (Robolectric's takes none), until the view takes the drag over.
     */
    public static void drag(ViewGroup view, float fromY, float toY) {
        // Runs pending main-thread work first, so the drag starts from a settled view.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        // The down event goes only to onInterceptTouchEvent, as a parent sees touches before its
        // child does.
        view.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        boolean dragging = false;
        // Ten moves, each a tenth of the way, so 100 to 700 gives y = 160, 220, … 700. Moves go to
        // onInterceptTouchEvent until it returns true, then to onTouchEvent, as the framework
        // routes them once the parent takes the gesture over.
        for (int i = 1; i <= 10; i++) {
            MotionEvent move = MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0);
            dragging = dragging ? view.onTouchEvent(move) : view.onInterceptTouchEvent(move);
        }
        // The up event comes 20 ms after the last move, which was at 100 ms.
        view.onTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets a second of delayed main-thread work run, so whatever the release started has
        // finished before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void newsTabOpensTheHomePageWithTheConfiguredTitleAndUrl() {
        ((ConfigBean) AppFactory.instance().getConfigManager().getServiceBean(NewsComponent.getComponentId()))
                .getProperties().put("title", "女性资讯");
        // The title is put on the news component's config and the language event fired before the
        // launcher is built; the opened screen is expected to show that title.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_app_language_changed", new MapScriptable());
        MainContainerActivity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ViewGroup tabs = launcher.findViewById(com.nd.app.factory.women.voice.R.id.main_tabs);
        // The tab keeps its own label; the configured title shows only on the news screen.
        assertEquals("资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        NewsActivity news = next(launcher, NewsActivity.class);
        assertEquals("女性资讯", ((TextView) news.findViewById(R.id.title_text_view)).getText().toString());
        // The default home page is index.html with PARAMS, plus lang=zh-CN from the locale
        // qualifier.
        assertEquals(HOME + "index.html" + PARAMS + "&lang=zh-CN",
                shadowOf(page(news.findViewById(R.id.news_webView))).getLastLoadedUrl());
        // Without a group grade the publish button stays hidden.
        assertEquals(View.GONE, news.findViewById(R.id.news_issue_news).getVisibility());

        // a group's page: gid and grade go on, and grade 3 may publish
        news = openHome("react://com.nd.sdp.component.rnnews/newsHomePage?gid=12&grade=3");
        // Address parameters gid and grade are carried into the page query between PARAMS and
        // lang.
        assertEquals(HOME + "index.html" + PARAMS + "&gid=12&grade=3&lang=zh-CN",
                shadowOf(page(news.findViewById(R.id.news_webView))).getLastLoadedUrl());
        news.findViewById(R.id.news_issue_news).performClick();
        NewsIssueActivity issue = next(news, NewsIssueActivity.class);
        // The publish page gets gid, grade and lang, but none of PARAMS.
        assertEquals(HOME + "honorPublish.html?gid=12&grade=3&lang=zh-CN",
                shadowOf((WebView) issue.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void categoriesGiveTheTabsAndTheMenusSwitchThePage() {
        NewsActivity news = openHome("react://com.nd.sdp.component.rnnews/newsHomePage");
        WebView index = page(news.findViewById(R.id.news_webView));
        exec(index, "action_categories", categories("text", 5));
        NewsPagerView<?> pager = news.findViewById(R.id.news_page_view);
        // Once categories arrive, the pager takes the place of the home web view.
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.news_webView).getVisibility());
        ViewGroup tabs = pager.getTabView().findViewById(R.id.news_pager_tab_container);
        assertEquals(5, tabs.getChildCount());
        // The first tab's page loads the list for the first category, c1.
        assertEquals(HOME + "newsList.html" + PARAMS + "&lang=zh-CN&categoryId=c1",
                shadowOf(page(pager.getCurentPageView())).getLastLoadedUrl());

        // more tabs than fit: the menu lists them, and a choice switches the page
        pager.getTabView().findViewById(R.id.news_tab_menu_layout).performClick();
        // The menu opens in a popup window, found through the application shadow's latest popup.
        GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.news_tab_more_grid);
        assertEquals(5, menu.getAdapter().getCount());
        // Clicking the third item's text selects category c3, switches the page and marks the
        // third tab as selected.
        menu.getAdapter().getView(2, null, menu).findViewById(R.id.item_text).performClick();
        assertEquals(HOME + "newsList.html" + PARAMS + "&lang=zh-CN&categoryId=c3",
                shadowOf(page(pager.getCurentPageView())).getLastLoadedUrl());
        assertTrue(((ViewGroup) tabs.getChildAt(2)).getChildAt(0).isSelected());

        // the image style: a line bar and an icon menu
        exec(index, "action_categories", categories("image", 3));
        // The image style shows a line bar in place of the text tab strip.
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_line_bar).getVisibility());
        assertEquals(View.GONE, pager.getTabView().getVisibility());
        news.findViewById(R.id.news_menu_btn).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.news_tab_more_grid);
        // In the icon menu, the adapter's items are the icon ids, so position 1 holds d2.
        assertEquals("d2", menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        // Choosing a category in this style also puts its name in the screen title.
        assertEquals("栏目2", ((TextView) news.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(HOME + "newsList.html" + PARAMS + "&lang=zh-CN&categoryId=c2",
                shadowOf(page(pager.getCurentPageView())).getLastLoadedUrl());
    }

    @Test
    public void categoriesDeliveredAgainRenewBothMenus() {
        NewsActivity news = openHome("react://com.nd.sdp.component.rnnews/newsHomePage");
        WebView index = page(news.findViewById(R.id.news_webView));
        NewsPagerView<?> pager = news.findViewById(R.id.news_page_view);
        View more = pager.getTabView().findViewById(R.id.news_tab_menu_layout);
        exec(index, "action_categories", categories("text", 5));
        // The menu is opened and closed once before the categories are delivered again, so the
        // test covers a menu that already exists being rebuilt.
        more.performClick();
        more.performClick();
        exec(index, "action_categories", categories("text", 6));
        more.performClick();
        GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.news_tab_more_grid);
        // After the second delivery the menu lists all six categories, not the five from the
        // first.
        assertEquals(6, menu.getAdapter().getCount());
        menu.getAdapter().getView(5, null, menu).findViewById(R.id.item_text).performClick();
        assertEquals(HOME + "newsList.html" + PARAMS + "&lang=zh-CN&categoryId=c6",
                shadowOf(page(pager.getCurentPageView())).getLastLoadedUrl());

        exec(index, "action_categories", categories("image", 3));
        news.findViewById(R.id.news_menu_btn).performClick();
        // The same open-and-close is done for the image-style menu before it receives four
        // categories.
        news.findViewById(R.id.news_menu_btn).performClick();
        exec(index, "action_categories", categories("image", 4));
        news.findViewById(R.id.news_menu_btn).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.news_tab_more_grid);
        assertEquals("d4", menu.getAdapter().getItem(3));
    }

    @Test
    public void aLanguageChangeBeforeAnyCategoryLeavesTheHomePageOpen() throws Exception {
        NewsActivity news = openHome("react://com.nd.sdp.component.rnnews/newsHomePage");
        // the page's calls come on the bridge's thread, as on a device
        Thread bridge = new Thread(() -> exec(page(news.findViewById(R.id.news_webView)), "action_language", "[]"));
        // The action runs on its own thread, and join waits for it before the main looper is
        // idled, so work posted from the bridge thread runs here.
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // A language action that arrives before any category must not close the screen.
        assertFalse(news.isFinishing());
    }

    @Test
    public void pullsReachThePageAndItsDoneActionsEndThem() {
        NewsActivity news = openHome("react://com.nd.sdp.component.rnnews/newsHomePage");
        exec(page(news.findViewById(R.id.news_webView)), "action_categories", categories("text", 2));
        NewsPullRefreshView current = (NewsPullRefreshView) ((NewsPagerView<?>) news.findViewById(R.id.news_page_view)).getCurentPageView();
        // Dragging down from 100 to 700 starts a pull-down; the page is told by loading
        // javascript:onPullDownToRefresh().
        drag(current, 100, 700);
        assertEquals("javascript:onPullDownToRefresh()", shadowOf(current.getRefreshableView()).getLastLoadedUrl());
        assertTrue(current.isRefreshing());
        // The page's done action ends the refresh state.
        exec(current.getRefreshableView(), "action_donePulldown", "[]");
        assertFalse(current.isRefreshing());
        // Dragging up from 700 to 100 starts a pull-up.
        drag(current, 700, 100);
        assertEquals("javascript:onPullUpToRefresh()", shadowOf(current.getRefreshableView()).getLastLoadedUrl());
        // A size of 0 reports that no items came, and the refresh still ends.
        exec(current.getRefreshableView(), "action_donePullup", "[{\"size\":0}]");
        assertFalse(current.isRefreshing());

        // the page asks for a pull down itself
        exec(current.getRefreshableView(), "action_pull_down_refresh", "[]");
        // The pull the page asks for goes through delayed main-thread work, hence the one-second
        // idle before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This path loads the call with a trailing semicolon, unlike the one a drag starts.
        assertEquals("javascript:onPullDownToRefresh();", shadowOf(current.getRefreshableView()).getLastLoadedUrl());
        // more items came up: the list moves on
        exec(current.getRefreshableView(), "action_donePullup", "[{\"size\":5}]");
        // A donePullup with size 5 is expected to leave the list scrolled to 200.
        assertEquals(200, current.getScrollY());
    }

    @Test
    public void thePagesHttpCallsGoToTheCloudService() throws Exception {
        // Only the path is looked up in the store; the request below uses another host and still
        // gets this body.
        cloud.store.put("/v0.1/news/n1", "{\"title\":\"通知\"}");
        NewsActivity news = openHome("react://com.nd.sdp.component.rnnews/newsHomePage");
        WebView index = page(news.findViewById(R.id.news_webView));
        // JsHttpRequest is the object the page sees under that name; its answer comes back as a
        // javascript: call of the named callback.
        JsHttpRequest http = (JsHttpRequest) shadowOf(index).getJavascriptInterface("JsHttpRequest");
        http.request("GET", "http://news.example/v0.1/news/n1", null, "onNews");
        CloudStoreRule.await(() -> shadowOf(index).getLastLoadedUrl().startsWith("javascript:onNews"));
        // The callback gets the status and the body as a JSON string literal with its quotes
        // escaped.
        assertEquals("javascript:onNews(200,\"{\\\"title\\\":\\\"通知\\\"}\")", shadowOf(index).getLastLoadedUrl());
        http.request("GET", "http://news.example/v0.1/news/none", null, "onMissing");
        CloudStoreRule.await(() -> shadowOf(index).getLastLoadedUrl().startsWith("javascript:onMissing"));
        // A path not in the store answers 404 to the callback.
        assertTrue(shadowOf(index).getLastLoadedUrl().startsWith("javascript:onMissing(404,"));
    }
}
