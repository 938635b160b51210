/*
 * Robolectric tests that drive the one-to-one chat screen end to end against the store held by
 * CloudStoreRule. Each test seeds paths in that store with JSON and injects incoming messages
 * through ChatTestSupport. It then opens the chat page by its cmp URI and polls with
 * CloudStoreRule.await until the shown rows, the title or the stored conversation reach the
 * expected state. setUp signs in user 3101 with Alice (4001) and conversation c1 seeded, and
 * tearDown undoes the sign-in and any connection refusal. The forwarding tests share two helpers:
 * forwardLastRow drives a row's long-click menu and returns the picker intent it started, and
 * pickAndConfirm opens that picker, picks and confirms.
 */
package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.WeiboTestData;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.moreAction.MoreActionBottomView;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.SelectContactActivity;
import com.nd.module_im.common.helper.msgSpan.ClickSpan;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own rule and
     * store.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        // The nick_name here is what the first test expects as the chat title.
        cloud.store.put("/v0.93/users/4001", "{\"user_id\":4001,\"nick_name\":\"Alice\"}");
        // The members pair the signed-in user 3101 with Alice, so a chat opened by Alice's id
        // resolves to c1.
        cloud.store.put("/v0.2/api/conversations/c1", "{\"convid\":\"c1\",\"members\":[\"3101\",\"4001\"]}");
        // Sign-in comes after the store is seeded, so the entries exist whenever sign-in or later
        // work reads them.
        IMLogin.signIn("3101");
    }

    @After
    public void tearDown() {
        // Open activities are destroyed and refusal is switched off before logout, so a test that
        // set refusing to true cannot make the next test's sends fail.
        ChatTestSupport.destroyAll();
        IMConnection.setRefusing(false);
        UCManager.getInstance().logout();
    }

    @Test
    public void theOrgTreesUserClickOpensThePersonChatThatSendsAndReceives() throws Exception {
        // Two messages arrive in c1 before the page exists; the page must show them as history.
        ChatTestSupport.receive("c1", "4001", 0, "hello", 0);
        ChatTestSupport.receive("c1", "4001", 0, "how are you", 0);
        // Received messages land asynchronously, so this waits until c1 exists locally before the
        // page is opened.
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c1") != null);

        // The chat is addressed by the person's id 4001, not by c1; the rows below show it
        // resolved to c1.
        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=4001");
        CloudStoreRule.await(() -> "Alice".equals(ChatTestSupport.title(activity)));
        assertEquals("[hello, how are you]", ChatTestSupport.rows(activity).toString());
        // Opening the chat clears the unread count of the two received messages back to 0.
        assertEquals(0, _IMManager.instance.getConversation("c1").getUnreadMessageCount());

        ChatTestSupport.send(activity, "fine");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello, how are you, fine]"));

        // With connections refused, the next send stays in the list with its row ending in "
        // (failed)" rather than being dropped.
        IMConnection.setRefusing(true);
        ChatTestSupport.send(activity, "and you?");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello, how are you, fine, and you? (failed)]"));

        // Receiving still works after a failed send, and the new row goes after the failed one.
        ChatTestSupport.receive("c1", "4001", 0, "good", 0);
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello, how are you, fine, and you? (failed), good]"));
    }

    @Test
    public void aNewPersonsChatOpensEmptyAndWhatIsTypedGoesOutOnceItHasItsId() throws Exception {
        // Dan has no conversation yet; the p2p_entity_groups entry is where his conversation id
        // c5304 comes from.
        cloud.store.put("/v0.93/users/5304", "{\"user_id\":5304,\"nick_name\":\"Dan\"}");
        cloud.store.put("/v0.2/api/p2p_entity_groups/5304", "{\"convid\":\"c5304\",\"members\":[\"3101\",\"5304\"]}");
        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=5304");
        // The page opens with no rows because no conversation exists yet.
        assertEquals("[]", ChatTestSupport.rows(activity).toString());
        ChatTestSupport.send(activity, "hi");
        // "hi" is typed before the id is known; the row and the title both arrive asynchronously,
        // so one await checks both.
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hi]") && "Dan".equals(ChatTestSupport.title(activity)));
        // The person-keyed lookup for 5304 now gives c5304, showing the id was resolved and
        // stored.
        assertEquals("c5304", _IMManager.instance.getConversation("5304", MessageEntity.PERSON).getConversationId());
        assertEquals("hi", ((ITextMessage) _IMManager.instance.getConversation("c5304").getLastMessage()).getText());
        // The current chat id can change after the send, so it is awaited rather than asserted.
        CloudStoreRule.await(() -> "c5304".equals(IMGlobalVariable.getCurrChatConversationId()));
    }

    @Test
    public void aMessageIsForwardedToThePersonPickedAndConfirmed() throws Exception {
        // Bob and c2 make a second recent person, so the picker shows 2 entries.
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Bob\"}");
        cloud.store.put("/v0.2/api/conversations/c2", "{\"convid\":\"c2\",\"members\":[\"3101\",\"4002\"]}");
        ChatTestSupport.receive("c1", "4001", 0, "hello", 0);
        ChatTestSupport.receive("c2", "4002", 0, "hey", 0);
        // This waits on c2, the later of the two receives.
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c2") != null);
        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=4001");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[hello]"));

        // For a text row the forward item sits at menu position 1; the picker must show 2 recent
        // people with Bob first.
        Activity picker = pickAndConfirm(forwardLastRow(activity, 1), 2, "Bob");
        // The forward is done when c2's last message is a text equal to "hello".
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c2").getLastMessage() instanceof ITextMessage
                && "hello".equals(((ITextMessage) _IMManager.instance.getConversation("c2").getLastMessage()).getText()));
        // Confirming the forward finishes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aForwardedPictureCarriesTheContentServiceFileItsMd5Names() throws Exception {
        // The same md5 and dentry id go into the store entry and the received picture, so the
        // forwarded message can be checked against both.
        String md5 = "5d41402abc4b2a76b9719d911017c592";
        String dentry = "0c0d0e0f-0000-4000-8000-000000000085";
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Bob\"}");
        cloud.store.put("/v0.2/api/conversations/c2", "{\"convid\":\"c2\",\"members\":[\"3101\",\"4002\"]}");
        // The dentry looked up by md5 gives the dentry id and a size of 5.
        cloud.store.put("/v0.1/dentries?md5=" + md5, "{\"dentry_id\":\"" + dentry + "\",\"inode\":{\"md5\":\"" + md5 + "\",\"size\":5}}");
        // The picture arrives as an img element whose src is the dentry id, through the receive
        // overload that takes a type and a body.
        ChatTestSupport.receive("c1", "4001", "img/xml", "<img src=\"" + dentry + "\" name=\"poster.jpg\" md5=\"" + md5
                + "\" mime=\"image/jpeg\" size=\"5\" width=\"40\" height=\"30\"/>");
        ChatTestSupport.receive("c2", "4002", 0, "hey", 0);
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c2") != null);
        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=4001");
        // A picture row's text is not compared, so this waits on the row count only.
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).size() == 1);

        // a picture's menu has no 复制
        pickAndConfirm(forwardLastRow(activity, 0), 2, "Bob");
        // Both the type and SEND_SUCCESS are awaited, so the original picture is read only after
        // the forward has been sent.
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c2").getLastMessage() instanceof IPictureMessage
                && _IMManager.instance.getConversation("c2").getLastMessage().getStatus() == MessageStatus.SEND_SUCCESS);
        IPictureMessage sent = (IPictureMessage) _IMManager.instance.getConversation("c2").getLastMessage();
        // Joining url, md5 and size with "|" lets one assertion check all three: the url must
        // equal the dentry id, the md5 the seeded md5, and the size 5.
        assertEquals(dentry + "|" + md5 + "|5", sent.getOriPicture().getUrl() + "|" + sent.getOriPicture().getMd5() + "|" + sent.getOriPicture().getFilesize());
    }

    @Test
    public void aNewChatOpenedOfflineGetsItsIdAndSendsWhatWasTypedOnceTheConnectionIsBack() throws Exception {
        // Same seeding as the new-person test, for Eve and c5305.
        cloud.store.put("/v0.93/users/5305", "{\"user_id\":5305,\"nick_name\":\"Eve\"}");
        cloud.store.put("/v0.2/api/p2p_entity_groups/5305", "{\"convid\":\"c5305\",\"members\":[\"3101\",\"5305\"]}");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored after the offline part.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With no active network and the IM connection closed, the page opens and the text is sent
        // while offline.
        network.setActiveNetworkInfo(null);
        IMConnection.disconnect();
        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=5305");
        ChatTestSupport.send(activity, "hi");

        // The network comes back first, then the IM connection is reopened for 3101.
        network.setActiveNetworkInfo(connected);
        IMConnection.open(app, "3101", NotifyService.class, IMSDKInstanceHolder.INSTANCE.getCoreOperator());
        // One await covers all three outcomes: the conversation was created, its last message is
        // the text, and the row shows "hi" with no failed mark.
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c5305") != null
                && _IMManager.instance.getConversation("c5305").getLastMessage() instanceof ITextMessage
                && ChatTestSupport.rows(activity).toString().equals("[hi]"));
    }

    /** Long-clicks the last message and picks 转发消息, at the given place in its menu; gives the contact picker's intent. */
    private static Intent forwardLastRow(Activity activity, int item) {
        // The last child of the RecyclerView is the newest row on screen; the first child of its
        // fl_chat_content is the message view that carries the long-click.
        RecyclerView list = ChatTestSupport.list(activity);
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.fl_chat_content)).getChildAt(0).performLongClick();
        // The long-click menu is the latest MaterialDialog shown.
        ListView menu = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Checking the label before clicking makes a wrong menu position fail here and not later
        // in the picker.
        assertEquals("转发消息", menu.getAdapter().getItem(item).toString());
        // The item's position is passed as both position and id.
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call will
        // not see it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** In the contact picker the intent starts, picks the first of the recent people and confirms the forward. */
    private static Activity pickAndConfirm(Intent intent, int count, String first) throws Exception {
        // The picker is built from the intent the forward started.
        Activity picker = ChatTestSupport.build(SelectContactActivity.class, intent);
        RecyclerView people = (RecyclerView) picker.findViewById(R.id.rv_search_result);
        // RecyclerView creates its children only on layout, so each poll measures and lays it out
        // at 1080x1920 before counting rows and reading the first title.
        CloudStoreRule.await(() -> {
            people.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            people.layout(0, 0, 1080, 1920);
            return people.getChildCount() == count && first.equals(((TextView) people.getChildAt(0).findViewById(R.id.tvItemTitle)).getText().toString());
        });
        // Clicking the first person shows the confirm dialog checked next.
        people.getChildAt(0).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("转发消息", confirm.getTitleView().getText().toString());
        // The positive button sends the forward; the picker is returned so callers can check it
        // finishes.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        return picker;
    }

    @Test
    public void theWeiboPraiseIsForwardedAsALinkToThePersonPickedAndConfirmed() throws Exception {
        // c1 makes Alice the only recent person, hence a count of 1 in the picker.
        ChatTestSupport.receive("c1", "4001", 0, "hello", 0);
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c1") != null);
        // The microblog m1 is by the signed-in user 3101, with content "早".
        MicroblogInfoExt microblog = WeiboTestData.microblog(cloud, "{\"id\":\"m1\",\"uid\":3101,\"content\":\"早\"}");
        // A bare activity hosts the bar that MoreActionBottomView fills.
        Activity weibo = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(weibo);
        new MoreActionBottomView(weibo, microblog, bar, null).setMicroblogInfo(microblog);
        // The bar's child at index 1 is the action that starts the forward.
        bar.getChildAt(1).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        CloudStoreRule.await(() -> shadowOf(weibo).peekNextStartedActivity() != null);
        pickAndConfirm(shadowOf(weibo).getNextStartedActivity(), 1, "Alice");
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c1").getLastMessage() instanceof ILinkMessage);
        ILinkMessage link = (ILinkMessage) _IMManager.instance.getConversation("c1").getLastMessage();
        // The link URL is built from the microblog id and its summary from the content.
        assertEquals("cmp://com.nd.social.weibo/weiboDetailPage?id=m1", link.getUrl());
        assertEquals("早", link.getSummary());
    }

    @Test
    public void keywordsSyncedAtASecondUsersSignInsAreLinksInAReceivedText() throws Exception {
        // setUp's user 3101 is logged out so 3102 can sign in instead.
        UCManager.getInstance().logout();
        // The keyword sync is paged by seq_id: seq 0 gives "exam" and seq 5, and seq 5 gives
        // "vote" and seq 7.
        cloud.store.put("/v0.1/api/keyword?seq_id=0", "{\"seq_id\":5,\"items\":[{\"key\":\"exam\",\"url\":\"https://exam.example\"}]}");
        cloud.store.put("/v0.1/api/keyword?seq_id=5", "{\"seq_id\":7,\"items\":[{\"key\":\"vote\",\"url\":\"https://vote.example\"}]}");
        // c3 pairs the new user 3102 with 4001.
        cloud.store.put("/v0.2/api/conversations/c3", "{\"convid\":\"c3\",\"members\":[\"3102\",\"4001\"]}");
        IMLogin.signIn("3102");
        CloudStoreRule.await(() -> KeywordManager.INSTANCE.getKeywords().size() == 1);
        // The database handle of the first sign-in is kept only to wait until it closes.
        SQLiteDatabase first = IMDbUtils.createDefaultIM().getDatabase();
        UCManager.getInstance().logout();
        // the first sign-in's background work on the user's store has ended before it is opened again
        CloudStoreRule.await(() -> !first.isOpen());
        IMLogin.signIn("3102");
        // A count of 2 shows the second sync started at seq 5: starting again at 0 would only give
        // "exam", a count of 1.
        CloudStoreRule.await(() -> KeywordManager.INSTANCE.getKeywords().size() == 2);
        ChatTestSupport.receive("c3", "4001", 0, "the exam is on friday", 0);
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c3") != null);

        Activity activity = ChatTestSupport.openPage("cmp://com.nd.social.im/chat?id=4001");
        CloudStoreRule.await(() -> ChatTestSupport.rows(activity).toString().equals("[the exam is on friday]"));
        RecyclerView list = ChatTestSupport.list(activity);
        TextView text = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_chat_text);
        // The received text contains "exam" but not "vote", so exactly one ClickSpan is expected.
        ClickSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickSpan.class);
        assertEquals(1, links.length);
        // The span must cover exactly the word "exam".
        assertEquals("exam", text.getText().subSequence(((Spanned) text.getText()).getSpanStart(links[0]), ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
        // Clicking the span starts an activity whose data is the keyword's URL.
        links[0].onClick(text);
        assertEquals("https://exam.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
