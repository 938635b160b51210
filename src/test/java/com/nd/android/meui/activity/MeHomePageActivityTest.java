/*
 * Tests the "me" page activity as reached from the main container's fifth tab, with page JSON
 * served from CloudStoreRule's store under the API path. The helpers turn the list adapter into
 * level:name strings, wait until loading and refreshing have ended, simulate a released pull, and
 * click a row by its name. The tests cover the default items shown until a page is stored, the row
 * levels built from categories, how an item opens by its type (web with token placeholders filled
 * in, cmp through AppFactory, none with a toast), the login redirect for a guest, another user's
 * page with a message count, and an offline refresh.
 */
package com.nd.android.meui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.meui.R;
import com.nd.android.meui.adapter.MeListAdapter;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.component.MainContainerActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MeHomePageActivityTest {

    /**
     * The page kind is appended to this prefix, as "me" or "others".
     */
    static final String PAGES = "/v0.1/pages/";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        // Logging out after each test keeps a signed-in user from carrying over into the next one.
        UCManager.getInstance().logout();
    }

    static String json(String text) {
        // Lets the JSON literals use single quotes. Every single quote is replaced, so an escaped
        // \' inside a nested string also becomes a quote: '{\\'need_login\\':0}' turns into
        // "{\"need_login\":0}", a JSON object held as a string value.
        return text.replace('\'', '"');
    }

    static ListView list(MeHomePageActivity me) {
        return ((PullToRefreshListView) me.findViewById(R.id.lvContent)).getRefreshableView();
    }

    static MeListAdapter adapter(MeHomePageActivity me) {
        // The list adapter is a HeaderViewListAdapter wrapped around the MeListAdapter because the
        // list has header views; unwrapping it gives the rows without those headers.
        return (MeListAdapter) ((HeaderViewListAdapter) list(me).getAdapter()).getWrappedAdapter();
    }

    /** The rows as level:name. */
    static List<String> rows(MeHomePageActivity me) {
        List<String> rows = new ArrayList<>();
        for (PageCategoryItem item : adapter(me).getData()) {
            // An item without a name gives just its level, e.g. "SEPARATOR".
            rows.add(item.getItemLevel() + (item.getItemName() == null ? "" : ":" + item.getItemName()));
        }
        return rows;
    }

    /** Waits until the page has loaded and its refresh has ended. */
    static void loaded(MeHomePageActivity me) throws InterruptedException {
        PullToRefreshListView view = (PullToRefreshListView) me.findViewById(R.id.lvContent);
        // Polls until the adapter has data and the pull view has stopped refreshing; data alone
        // can arrive while a refresh is still shown.
        CloudStoreRule.await(() -> adapter(me).getData() != null && !view.isRefreshing());
    }

    /** What the list does when a pull is released: refreshing, then the listener. */
    static void pullDown(MeHomePageActivity me) {
        PullToRefreshListView view = (PullToRefreshListView) me.findViewById(R.id.lvContent);
        // Puts the view into its refreshing state first, then calls the activity's refresh
        // listener directly, the order a real release follows.
        view.setRefreshing(false);
        me.onRefresh(view);
    }

    static void click(MeHomePageActivity me, String name) {
        // Walks the ListView's own adapter, headers included, so the index i is the position
        // performItemClick expects. Header rows are skipped because they are not
        // PageCategoryItems.
        ListAdapter rows = list(me).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof PageCategoryItem && name.equals(((PageCategoryItem) item).getItemName())) {
                list(me).performItemClick(null, i, i);
                // Gives delayed click handling 300 ms of main-looper time before the caller checks
                // what was started.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
        fail("no row " + name);
    }

    static MeHomePageActivity openTab() throws InterruptedException {
        MainContainerActivity main = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(com.nd.app.factory.women.voice.R.id.main_tabs);
        // Child 4 is the fifth tab, the one that opens the me page.
        tabs.getChildAt(4).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The extra marks the page as opened in tab mode, not as another user's page.
        assertEquals(MeHomePageActivity.PAGE_TYPE_TAB, next.getStringExtra(MeHomePageActivity.EXTRA_PAGE_TYPE));
        MeHomePageActivity me = Robolectric.buildActivity(MeHomePageActivity.class, next).setup().get();
        loaded(me);
        return me;
    }

    @Test
    public void theTabShowsTheOwnPageDefaultItemsUntilThePageIsStoredAndPullDownReloads() throws Exception {
        // Without a stored page the name field shows the signed-in uid.
        CertificatesSignIn.signIn("3001");
        MeHomePageActivity me = openTab();
        assertEquals("3001", ((TextView) me.findViewById(R.id.tvName)).getText().toString());
        assertEquals("我的主页", me.getSupportActionBar().getTitle().toString());
        // Until a page is stored, only a separator and the settings item are shown.
        assertEquals(Arrays.asList("SEPARATOR", "SINGLE:设置"), rows(me));

        // The first category has no name and one item, so it gives a SINGLE row. The named one
        // gives a GROUP header and FIRST, CENTER and END rows for its three items: 1 separator + 1
        // + 1 + 3 = 6 rows, the count awaited below.
        cloud.store.put(PAGES + "me", json("{'page_title':'我','categories':[{'items':[{'item_name':'收藏','type':'cmp'}]},"
                + "{'category_name':'工具','items':[{'item_name':'相册'},{'item_name':'笔记'},{'item_name':'设置'}]}]}"));
        pullDown(me);
        CloudStoreRule.await(() -> rows(me).size() == 6);
        assertEquals(Arrays.asList("SEPARATOR", "SINGLE:收藏", "GROUP:工具", "FIRST:相册", "CENTER:笔记", "END:设置"), rows(me));
        // The stored page_title replaces the default action bar title.
        assertEquals("我", me.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anItemOpensByItsTypeAGuestIsSentToLoginAndNoTargetIsComing() throws Exception {
        // Four items: a web link with placeholders, a cmp link using #uid#, an item with no type,
        // and a cmp link whose addition sets need_login to 0.
        cloud.store.put(PAGES + "me", json("{'categories':[{'items':["
                + "{'item_name':'资料','type':'web','target_uri':'https://youth.example/p?uid=#uid#&token=#access_token#&key=#mac_key#'},"
                + "{'item_name':'主页','type':'cmp','target_uri':'cmp://com.nd.social.me/me_HomePage?uid=#uid#'},"
                + "{'item_name':'积分'},"
                + "{'item_name':'公开','type':'cmp','target_uri':'cmp://com.nd.social.me/me_HomePage?uid=1','addition':'{\\'need_login\\':0}'}]}]}"));
        CertificatesSignIn.signIn("3002");
        MeHomePageActivity me = openTab();

        click(me, "资料");
        Intent web = shadowOf(me).getNextStartedActivity();
        assertEquals(MeWebViewActivity.class.getName(), web.getComponent().getClassName());
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        String key = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        // #uid#, #access_token# and #mac_key# are replaced by the user's uid and current MAC token
        // values.
        assertEquals("https://youth.example/p?uid=3002&token=" + token + "&key=" + key, web.getStringExtra("url"));

        // cmp through AppFactory: the me page is routed to the others page
        click(me, "主页");
        Intent others = shadowOf(me).getNextStartedActivity();
        assertEquals(MeHomePageActivity.class.getName(), others.getComponent().getClassName());
        // AppFactory routes the me-page cmp URI to MeHomePageActivity, and #uid# arrives as the
        // long extra 3002.
        assertEquals(3002L, others.getLongExtra("uid", 0));

        click(me, "积分");
        // An item with no type or target shows a coming-soon toast.
        assertEquals("功能即将上线，敬请期待", ShadowToast.getTextOfLatestToast());

        // a guest: login first, unless the item doesn't need it
        UCManager.getInstance().logout();
        me = openTab();
        assertEquals("未登录", ((TextView) me.findViewById(R.id.tvName)).getText().toString());
        click(me, "资料");
        // the login page's component is not held yet: the host says so
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cmp://com.nd.sdp.uc_component/login"));
        click(me, "公开");
        // need_login 0 lets the guest open the item; its fixed uid=1 is passed on.
        assertEquals(1L, shadowOf(me).getNextStartedActivity().getLongExtra("uid", 0));
    }

    @Test
    public void theSettingsItemSaysItsPageIsNotAvailable() throws Exception {
        CertificatesSignIn.signIn("3005");
        click(openTab(), "设置");
        // The settings item targets a component that is not held, so a toast names its URI.
        assertEquals("此页面所属的组件尚未提供：cmp://com.nd.social.appsetting/appsetting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void othersPageIsTheirsWithMessageCountsAndOfflineSendsNothing() throws Exception {
        // The item's addition carries msg_url. The store is keyed by path, so the count is served
        // at /count/3004 and yields 5.
        cloud.store.put(PAGES + "others", json("{'categories':[{'items':[{'item_name':'动态','type':'cmp','target_uri':'cmp://x',"
                + "'addition':'{\\'msg_url\\':\\'https://msg.example/count/3004\\'}'}]}]}"));
        cloud.store.put("/count/3004", json("{'msg_count':5}"));
        CertificatesSignIn.signIn("3003");
        Context context = RuntimeEnvironment.getApplication();
        // A me-page URI with a uid other than the signed-in 3003 opens the other user's page.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=3004");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3004L, next.getLongExtra("uid", 0));
        MeHomePageActivity others = Robolectric.buildActivity(MeHomePageActivity.class, next).setup().get();
        loaded(others);
        assertEquals("TA的主页", others.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("SEPARATOR", "SINGLE:动态"), rows(others));
        // Index 1 because index 0 is the separator; the message count is fetched after the page
        // loads, hence the wait.
        CloudStoreRule.await(() -> adapter(others).getData().get(1).getMsgCount() == 5);
        // Renders the row so the count can be read from its tvFlag view.
        TextView flag = adapter(others).getView(1, null, list(others)).findViewById(R.id.tvFlag);
        assertEquals("5", flag.getText().toString());

        cloud.store.put(PAGES + "others", json("{'categories':[{'items':[{'item_name':'新'}]}]}"));
        // A null active network makes the device count as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pullDown(others);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The idling and sleep give any background reload time to land; the rows still show the
        // old page, so nothing was fetched although a new page is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("SEPARATOR", "SINGLE:动态"), rows(others));
    }
}
