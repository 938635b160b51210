/*
 * Opens the vote screens through AppFactory page addresses and checks what they load and show.
 * open turns a page address into the intent the framework started, and start builds that activity.
 * start also records the controller so that closeScreens can destroy it after the test and log
 * out. Vote JSON comes from vote and items, and the cloud store gets bodies under the request
 * paths each screen should ask for; a path with nothing stored ends in a failed load, as the
 * MyVote case shows. operation follows the real route: a signed-in user opens a started vote's
 * detail and taps its button, then the operation screen is built and awaited until its grid holds
 * three items.
 */
package com.nd.android.voteui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.voteui.R;
import com.nd.android.voteui.module.list.MyVotesListActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.frame.util.CloudHost;
import com.nd.social.component.news.NewsActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VotePagesTest {

    /**
     * The first page of the main vote list: offset 0, ten per page.
     */
    static final String VOTES = "/v0.2/votes?$offset=0&$limit=10";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Controllers opened by start, destroyed in closeScreens.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : mOpened) {
            controller.destroy();
        }
        // Logs out after each test so a sign-in from one never carries into the next.
        UCManager.getInstance().logout();
    }

    /**
     * Each vote carries a title made of "投票" plus its id, a status and a vote count. It also has a
     * minimum of two choices per ballot (once_min) and one filter attribute, "dept", named "部门".
     */
    static String vote(String id, int status, int count) {
        return "{\"id\":\"" + id + "\",\"title\":\"投票" + id + "\",\"status\":" + status + ",\"vote_count\":" + count
                + ",\"once_min\":2,\"item_attr\":[{\"attr_id\":\"dept\",\"attr_name\":\"部门\"}]}";
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so the cast holds only if the caller
            // asks for the matching T; a missing class fails the test as an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start and resume before it is returned.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            mOpened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a page address through the framework; gives the screen it started, null when none. */
    <T extends Activity> T open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, page);
        // goPage's started intent is read from the application's shadow; null means the address
        // opened no screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : this.<T>start(intent);
    }

    static ListView list(VoteMainActivity main) {
        // The pull-to-refresh wrapper holds the real ListView, which has the adapter and rows.
        return ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void voteMainListsTheVotesLoadsMoreAndOpensADetail() throws Exception {
        // Two votes on the first page; the offset=2 page is the next one asked for after those
        // two, and it is empty.
        cloud.store.put(VOTES, "{\"items\":[" + vote("v1", 3, 8) + "," + vote("v2", 5, 2) + "]}");
        cloud.store.put("/v0.2/votes?$offset=2&$limit=10", "{\"items\":[]}");
        VoteMainActivity main = open("cmp://com.nd.social.vote/VoteMain");
        ListView list = list(main);
        // Two votes give four adapter rows, with child 0 not a vote, so v1 is child 1 and v2 is
        // child 2.
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("投票", title(main));
        assertEquals("投票v2", ((TextView) list.getChildAt(2).findViewById(R.id.vote_title)).getText().toString());
        // v2's vote_count of 2 is shown as "2票".
        assertEquals("2票", ((TextView) list.getChildAt(2).findViewById(R.id.vote_count)).getText().toString());

        // Dragging upward from y 700 to 100 asks for the next page; its empty body gives the
        // no-more toast and leaves the count at four.
        NewsActivityTest.drag((PullToRefreshListView) main.findViewById(R.id.list_view), 700, 100);
        CloudStoreRule.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getCount());

        // Clicking row 1 opens the detail of v1, passed as the vote_id extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("vote_id"));
    }

    @Test
    public void withNoVotesTheEmptyTextShowsAndAFailedLoadSaysSo() throws Exception {
        cloud.store.put(VOTES, "{\"items\":[]}");
        VoteMainActivity main = open("cmp://com.nd.social.vote/VoteMain");
        View empty = main.findViewById(R.id.none_data_text);
        // An empty first page shows the empty text along with a toast.
        CloudStoreRule.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无投票", ShadowToast.getTextOfLatestToast());

        // the user's votes: nothing is stored for them
        ShadowToast.reset();
        // Nothing is stored for user 2001's votes, so the load fails: the failure toast shows and
        // the empty text stays hidden, unlike the empty case above.
        CertificatesSignIn.signIn("2001");
        MyVotesListActivity mine = open("cmp://com.nd.social.vote/MyVote");
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mine.findViewById(R.id.none_data_text).getVisibility());
    }

    @Test
    public void myVoteListsTheUsersOwnVotesFromTheConfiguredHost() throws Exception {
        ((ConfigBean) AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.vote"))
                .getProperties().put("vote_service_host", "http://vote.example/poll");
        CertificatesSignIn.signIn("2001");
        // With the configured host, the host's /poll path prefixes each request, and the signed-in
        // uid fills the user segment: 2001 gets one vote, 2002 none.
        cloud.store.put("/poll/v0.2/users/2001/votes?$offset=0&$limit=10", "{\"items\":[" + vote("v9", 3, 1) + "]}");
        cloud.store.put("/poll/v0.2/users/2002/votes?$offset=0&$limit=10", "{\"items\":[]}");
        MyVotesListActivity mine = open("cmp://com.nd.social.vote/MyVote");
        ListView list = list(mine);
        // One vote gives three adapter rows, with the vote at child 1.
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("我的投票", title(mine));
        assertEquals("投票v9", ((TextView) list.getChildAt(1).findViewById(R.id.vote_title)).getText().toString());

        // Signing in as another user and opening the page again loads that user's empty list,
        // which shows the empty text.
        CertificatesSignIn.signIn("2002");
        MyVotesListActivity none = open("cmp://com.nd.social.vote/MyVote");
        View empty = none.findViewById(R.id.none_data_text);
        CloudStoreRule.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailAnswersTheVoteAndItsButtonFollowsTheStatus() throws Exception {
        // Button texts for statuses 1 to 5, indexed by status minus one; statuses 1 and 2 both
        // read not started, and only status 3 offers to vote.
        String[] texts = {"投票未开始", "投票未开始", "我要投票", "投票已暂停", "投票已结束"};
        for (int status = 1; status <= 5; status++) {
            cloud.store.put("/v0.2/votes/s" + status, vote("s" + status, status, 0));
            VoteDetailActivity detail = open("cmp://com.nd.social.vote/VoteDetail?voteId=s" + status);
            WebView web = detail.findViewById(R.id.web_view);
            // The detail page is the bundled intro.html, with the language passed as a query
            // parameter.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/webapp_vote/intro.html?language="));
            ((VoteDetailActivity.JsCall) shadowOf(web).getJavascriptInterface("JsHttpRequest")).getVoteInfo("ok", "fail");
            // The JsHttpRequest bridge answers getVoteInfo by loading a javascript: call to the
            // success function named "ok", with the vote JSON as its argument.
            CloudStoreRule.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:ok("));
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"id\":\"s" + status + "\""));
            assertEquals(texts[status - 1], ((TextView) detail.findViewById(R.id.bottom_btn)).getText().toString());
            // no share component is held: no share item
            assertEquals(0, ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().size());
        }

        // Nothing is stored for vote "none", so the bridge calls the failure function with no
        // argument and the button stays hidden.
        VoteDetailActivity unknown = open("cmp://com.nd.social.vote/VoteDetail?voteId=none");
        WebView web = unknown.findViewById(R.id.web_view);
        ((VoteDetailActivity.JsCall) shadowOf(web).getJavascriptInterface("JsHttpRequest")).getVoteInfo("ok", "fail");
        CloudStoreRule.await(() -> "javascript:fail();".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.GONE, unknown.findViewById(R.id.bottom_btn).getVisibility());
    }

    /** Opens the detail of a started vote and taps its button. */
    VoteDetailActivity tapVote(String voteId) throws Exception {
        VoteDetailActivity detail = open("cmp://com.nd.social.vote/VoteDetail?voteId=" + voteId);
        WebView web = detail.findViewById(R.id.web_view);
        ((VoteDetailActivity.JsCall) shadowOf(web).getJavascriptInterface("JsHttpRequest")).getVoteInfo("ok", "fail");
        View button = detail.findViewById(R.id.bottom_btn);
        // The button becomes visible only after the vote info arrives, so the wait must come
        // before the click.
        CloudStoreRule.await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        return detail;
    }

    @Test
    public void voteOpensTheOperationOrTheLoginPageForAGuestAndAnItemIsAnswered() throws Exception {
        cloud.store.put("/v0.2/votes/v1", vote("v1", 3, 8));
        VoteDetailActivity detail = tapVote("v1");
        // For a guest the tap starts no screen from the detail; the toast text carries the login
        // page address with guest mode off.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cmp://com.nd.sdp.uc_component/login?open_guest_mode=false"));

        CertificatesSignIn.signIn("2001");
        // After signing in, the same button starts the operation screen for v1.
        detail.findViewById(R.id.bottom_btn).performClick();
        Intent operation = shadowOf(detail).getNextStartedActivity();
        assertEquals(VoteOperationActivity.class.getName(), operation.getComponent().getClassName());
        assertEquals("v1", operation.getStringExtra("vote_id"));

        cloud.store.put("/v0.2/votes/v1/items/7", "{\"item_id\":7,\"name\":\"甲\"}");
        Intent intent = new Intent(detail, VoteDetailActivity.class).putExtra("vote_id", "v1")
                .putExtra("vote_item_id", 7L).putExtra("detail_type", VoteDetailActivity.DETAIL_TYPE_ITEM);
        // Started directly with DETAIL_TYPE_ITEM and an item id, the detail loads detail.html, and
        // the bridge's getVoteItemInfo passes item 7's stored JSON unchanged to "ok".
        WebView web = this.<VoteDetailActivity>start(intent).findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/webapp_vote/detail.html?language="));
        ((VoteDetailActivity.JsCall) shadowOf(web).getJavascriptInterface("JsHttpRequest")).getVoteItemInfo("ok", "fail");
        CloudStoreRule.await(() -> "javascript:ok({\"item_id\":7,\"name\":\"甲\"});".equals(shadowOf(web).getLastLoadedUrl()));
    }

    /**
     * The first page of v1's items together with their result counts.
     */
    static final String ITEMS = "/v0.2/votes/v1/items?$offset=0&$limit=10&with_res=true";

    /**
     * Builds an items page with one item per count, using ids from 1 and names made of "选项" plus
     * the id, and adds a vote_res entry holding each count. For example, items(2, 5, 3, 0) gives
     * count 3, remain_num 2, items 1 to 3 and totals 5, 3 and 0.
     */
    static String items(int remain, int... counts) {
        StringBuilder items = new StringBuilder();
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            items.append(i == 0 ? "" : ",").append("{\"item_id\":").append(i + 1).append(",\"name\":\"选项").append(i + 1).append("\"}");
            res.append(i == 0 ? "" : ",").append("{\"item_id\":").append(i + 1).append(",\"total_num\":").append(counts[i]).append("}");
        }
        return "{\"count\":" + counts.length + ",\"remain_num\":" + remain + ",\"items\":[" + items + "],\"vote_res\":[" + res + "]}";
    }

    /**
     * The detail screen behind the operation screen, kept so a test can read its WebView after
     * voting.
     */
    private VoteDetailActivity mDetail;

    VoteOperationActivity operation() throws Exception {
        // Three items with 5, 3 and 0 votes, and two votes left.
        return operation(items(2, 5, 3, 0));
    }

    /**
     * The items page must hold exactly three items, since the wait at the end counts three grid
     * cells.
     */
    VoteOperationActivity operation(String items) throws Exception {
        cloud.store.put("/v0.2/votes/v1", vote("v1", 3, 8));
        cloud.store.put("/v0.2/votes/v1/items", "{\"items\":[]}");
        cloud.store.put(ITEMS, items);
        CertificatesSignIn.signIn("2001");
        mDetail = tapVote("v1");
        VoteOperationActivity operation = start(shadowOf(mDetail).getNextStartedActivity());
        // The items load asynchronously; this waits until the grid has one cell per item.
        CloudStoreRule.await(() -> operation.<GridView>findViewById(R.id.sgv_test).getChildCount() == 3);
        return operation;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void choose(VoteOperationActivity operation, int position) {
        operation.<GridView>findViewById(R.id.sgv_test).getChildAt(position).findViewById(R.id.vote_item_check).performClick();
    }

    @Test
    public void operationListsTheItemsAndSubmitsTheChosenOnesAfterTheConfirmDialog() throws Exception {
        cloud.store.put(VOTES, "{\"items\":[" + vote("v1", 3, 8) + "]}");
        VoteMainActivity main = open("cmp://com.nd.social.vote/VoteMain");
        VoteOperationActivity operation = operation();
        GridView grid = operation.findViewById(R.id.sgv_test);
        // The header shows three items, and the button shows the remain_num of 2.
        assertEquals("共3个选项", text(operation, R.id.tv_num));
        assertEquals("投票( 还可投2票)", text(operation, R.id.btn_vote));
        assertEquals("选项2", ((TextView) grid.getChildAt(1).findViewById(R.id.vote_item_name)).getText().toString());
        assertEquals("3票", ((TextView) grid.getChildAt(1).findViewById(R.id.vote_item_count)).getText().toString());

        // fewer than the minimum of two
        choose(operation, 0);
        // One chosen item is below the once_min of 2, so a toast shows and no confirm dialog
        // opens.
        operation.findViewById(R.id.btn_vote).performClick();
        assertEquals("至少要选2项", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Grid positions 0 and 2 are now chosen, which is enough to reach the confirm dialog.
        choose(operation, 2);
        operation.findViewById(R.id.btn_vote).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The new totals are stored before confirming, so the reload after voting reads 6, 3 and 1
        // with no votes left.
        cloud.store.put(ITEMS, items(0, 6, 3, 1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CloudStoreRule.await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // Grid positions 0 and 2 are sent as item ids 1 and 3.
        assertEquals("{\"item_ids\":[1,3]}", CloudHost.get("/v0.2/votes/v1/actions/vote"));
        // After the vote the button reads voted and is disabled.
        assertEquals("已投票", text(operation, R.id.btn_vote));
        assertFalse(operation.findViewById(R.id.btn_vote).isEnabled());
        assertEquals("6票", ((TextView) grid.getChildAt(0).findViewById(R.id.vote_item_count)).getText().toString());

        // the list and the detail count the two votes
        TextView count = (TextView) list(main).getChildAt(1).findViewById(R.id.vote_count);
        // v1 started at 8 votes; the two chosen items bring it to 10 in the main list.
        CloudStoreRule.await(() -> "10票".equals(count.getText().toString()));
        String page = shadowOf((WebView) mDetail.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The detail page is refreshed through a javascript: call carrying the new count.
        assertTrue(page, page.startsWith("javascript:refresh_page_data({") && page.contains("\"vote_count\":10"));
    }

    @Test
    public void anItemWithoutAResultShowsNoCountAndAVoteStillCountsEachItemOwnTotal() throws Exception {
        // the first item has no result yet
        String items = items(2, 5, 3, 0).replace("{\"item_id\":1,\"total_num\":5},", "");
        // Dropping item 1's vote_res entry leaves totals only for items 2 and 3.
        VoteOperationActivity operation = operation(items);
        GridView grid = operation.findViewById(R.id.sgv_test);
        // Counts follow item ids rather than positions: with the result list shifted, item 1 hides
        // its count and item 2 still shows its own 3.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.vote_item_count).getVisibility());
        assertEquals("3票", ((TextView) grid.getChildAt(1).findViewById(R.id.vote_item_count)).getText().toString());

        choose(operation, 0);
        choose(operation, 1);
        operation.findViewById(R.id.btn_vote).performClick();
        // After voting for items 1 and 2, the reload has totals 1, 4 and 0.
        cloud.store.put(ITEMS, items(0, 1, 4, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CloudStoreRule.await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4票", ((TextView) grid.getChildAt(1).findViewById(R.id.vote_item_count)).getText().toString());
        // Item 3 shows "0票", so a zero total is shown, unlike a missing one.
        assertEquals("0票", ((TextView) grid.getChildAt(2).findViewById(R.id.vote_item_count)).getText().toString());
    }

    @Test
    public void theDrawerFiltersTheItemsByAnAttributeValue() throws Exception {
        // The dept attribute has one value, d1, named "研发部".
        cloud.store.put("/v0.2/attrs/dept/values", "{\"items\":[{\"attr_id\":\"d1\",\"attr_name\":\"研发部\"}]}");
        // Choosing that value appends attr_id and the URL-encoded attr_name to the items path,
        // whose page has one item.
        cloud.store.put(ITEMS + "&attr_id=d1&attr_name=" + URLEncoder.encode("研发部", "UTF-8"), items(2, 4));
        VoteOperationActivity operation = operation();
        View cover = operation.findViewById(R.id.view_cover);
        // Opening the filter shows the cover view.
        operation.findViewById(R.id.tv_filter).performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Running the queued main-looper work lets the attribute list fill before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView attrs = operation.findViewById(R.id.vote_filter_list);
        // Position 1 holds the vote's only attribute, "部门".
        assertEquals("部门", attrs.getAdapter().getItem(1));
        attrs.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView values = operation.findViewById(R.id.vote_attr_list);
        CloudStoreRule.await(() -> values.getAdapter().getCount() == 1);
        // Choosing the value hides the cover and reloads the grid with the filtered item.
        values.performItemClick(null, 0, 0);
        assertEquals(View.GONE, cover.getVisibility());
        CloudStoreRule.await(() -> operation.<GridView>findViewById(R.id.sgv_test).getChildCount() == 1);
        // The header shows the filtered count followed by the value in brackets.
        assertEquals("共1个选项 ( 研发部 )", text(operation, R.id.tv_num));
    }
}
