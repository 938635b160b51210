/*
 * Robolectric tests for the recent-conversation list screen, driven by fake cloud responses placed
 * in the CloudStoreRule store and by messages injected through IMTestSupport. setUp stores two
 * user profiles and two one-to-one conversations with the signed-in user 3001, then signs in. Each
 * test delivers messages with receive, opens the list through its app-factory page route with
 * openChatList, and polls the views with CloudStoreRule.await until they reach the expected state,
 * since loading is asynchronous. rows and title turn the RecyclerView and the Toolbar into plain
 * strings so whole screens can be compared at once, and tearDown logs out so the next test starts
 * signed out.
 */
package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.android.im.orgtree_ui.activity.OrgTreeActivity;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Contact;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

@RunWith(RobolectricTestRunner.class)
public class RecentContactFragmentTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * Message ids start here and are incremented before each delivery, so the first receive call
     * uses id 101; the same counter also orders the message times.
     */
    private long mMsgId = 100;

    @Before
    public void setUp() throws Exception {
        // Profiles let the conversation rows resolve the partners' display names, Alice and Bob.
        cloud.store.put("/v0.93/users/4001", "{\"user_id\":4001,\"nick_name\":\"Alice\"}");
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Bob\"}");
        // Each pair is a conversation id and its partner uid: c1 is 3001 with 4001, and c2 is 3001
        // with 4002.
        for (String[] chat : new String[][]{{"c1", "4001"}, {"c2", "4002"}}) {
            cloud.store.put("/v0.2/api/conversations/" + chat[0], "{\"convid\":\"" + chat[0] + "\",\"members\":[\"3001\",\"" + chat[1] + "\"]}");
        }
        // Signing in comes last, once every response the session may request is already in the
        // store.
        IMLogin.signIn("3001");
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * The id and the timestamp both come from the counter after it is incremented. The seconds
     * value is now - 100 + id, so each later call gets a later time: id 101 gives now + 1 and id
     * 102 gives now + 2. This is what makes the newest-first order in the list predictable.
     */
    private void receive(String conversationId, String sender, String text) {
        IMTestSupport.deliver(IMTestSupport.packet(conversationId, sender, 0, ++mMsgId,
                IMTestSupport.time(System.currentTimeMillis() / 1000 - 100 + mMsgId, (int) mMsgId), "text/plain", text));
    }

    /**
     * goPage does not bring up a running activity under Robolectric; it only records the start. So
     * the recorded intent is taken from the application shadow, checked to target
     * RecentContactActivity, and used to build the activity through create, start and resume.
     */
    private static Activity openChatList() {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/chat_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecentContactActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RecentContactActivity.class, intent).setup().get();
    }

    /** Each conversation row as "name|summary|unread". */
    private static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_recent_contact);
        // Without an exact measure and layout the RecyclerView creates no children and
        // getChildCount stays 0; 1080x1920 is tall enough to hold every row these tests produce.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only conversation rows have an unread badge, so the contact-tab row at the top is
            // skipped. A hidden badge is written as an empty third field.
            TextView unread = (TextView) row.findViewById(R.id.tv_unread);
            if (unread != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_content)).getText()
                        + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
            }
        }
        return rows;
    }

    private static String title(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void showsConversationsNewestFirstAndFollowsNewMessagesAndTheConnection() throws Exception {
        receive("c1", "4001", "hello");
        receive("c2", "4002", "hi");
        receive("c2", "4002", "are you there");
        Activity activity = openChatList();
        CloudStoreRule.await(() -> rows(activity).toString().equals("[Bob|are you there|2, Alice|hello|1]"));
        assertEquals("消息(3)", title(activity));

        // A new message in c1 makes it the newest, moving it to the top with 2 unread, and the
        // total rises to 4.
        receive("c1", "4001", "again");
        CloudStoreRule.await(() -> rows(activity).toString().equals("[Alice|again|2, Bob|are you there|2]"));
        assertEquals("消息(4)", title(activity));

        // Dropping the IM connection must put the not-connected text into the toolbar subtitle.
        IMConnection.disconnect();
        CloudStoreRule.await(() -> "未连接".equals(String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle())));
    }

    @Test
    public void tappingAConversationOpensItsChat() throws Exception {
        receive("c1", "4001", "hello");
        receive("c2", "4002", "hi");
        Activity activity = openChatList();
        CloudStoreRule.await(() -> rows(activity).size() == 2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_recent_contact);
        // Child 0 is the contact-tab row, which rows leaves out, so the index among conversation
        // rows is shifted by one to reach the matching view.
        list.getChildAt(1 + rows(activity).indexOf("Alice|hello|1")).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getBooleanExtra defaults to true here, so reading false proves the click explicitly
        // marked the chat as one-to-one.
        assertEquals("4001|c1|false", intent.getStringExtra(ActivityUtil.KEY_CONTACT_ID) + "|"
                + intent.getStringExtra(ActivityUtil.KEY_CONVERSATION_ID) + "|" + intent.getBooleanExtra(ActivityUtil.KEY_IS_GROUP, true));
        // The chat screen opened from the intent must resolve the partner's name and hold only the
        // delivered message; destroyAll then releases the chat activities built by
        // ChatTestSupport.
        Activity chat = ChatTestSupport.build(ChatActivity.class, intent);
        CloudStoreRule.await(() -> "Alice".equals(ChatTestSupport.title(chat)));
        assertEquals("[hello]", ChatTestSupport.rows(chat).toString());
        ChatTestSupport.destroyAll();
    }

    @Test
    public void withNoConversationOnlyTheContactRowShows() throws Exception {
        Activity activity = openChatList();
        // With no messages the adapter holds only the contact-tab row, so the title carries no
        // count and rows is empty.
        CloudStoreRule.await(() -> ((RecyclerView) activity.findViewById(R.id.lv_recent_contact)).getAdapter().getItemCount() == 1);
        assertEquals("消息", title(activity));
        LinearLayout contactRow = (LinearLayout) activity.findViewById(R.id.llContactTab);
        // The contact row holds two tab labels: child 0 opens friends and child 1 opens the
        // organization tree, as the next test shows.
        assertEquals("好友", ((TextView) contactRow.getChildAt(0)).getText().toString());
        assertEquals("组织", ((TextView) contactRow.getChildAt(1)).getText().toString());
        assertTrue(rows(activity).isEmpty());
    }

    @Test
    public void contactRowAndContactMenuOpenTheirScreens() throws Exception {
        // 4001 has an empty remark, so the friend list falls back to the nick name Alice, while
        // 4002's remark Bobby replaces Bob.
        cloud.store.put("/v0.2/friends", "{\"items\":[{\"friend_uid\":\"4001\",\"remark_name\":\"\"},{\"friend_uid\":\"4002\",\"remark_name\":\"Bobby\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = openChatList();
        LinearLayout contactRow = (LinearLayout) activity.findViewById(R.id.llContactTab);
        contactRow.getChildAt(1).performClick();
        assertEquals(OrgTreeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        contactRow.getChildAt(0).performClick();
        Intent friends = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), friends.getComponent().getClassName());
        Activity friendActivity = Robolectric.buildActivity(FriendActivity.class, friends).setup().get();
        ListView list = (ListView) friendActivity.findViewById(R.id.lv_friends);
        CloudStoreRule.await(() -> list.getAdapter() != null);
        assertEquals("Alice", list.getAdapter().getItem(0).toString());
        assertEquals("Bobby", list.getAdapter().getItem(1).toString());
        // Position 1 is Bobby, so the click must start a chat with 4002.
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName() + "|4002", chat.getComponent().getClassName() + "|" + chat.getStringExtra(ActivityUtil.KEY_CONTACT_ID));

        // By default the contact title menu opens ContactActivity; once the chat-list page
        // property im_contact_click names the org-tree route, the same click opens
        // OrgTreeActivity.
        new TitleMenu_Contact().onClick(activity);
        assertEquals(ContactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        pageProperties().put("im_contact_click", "cmp://com.nd.social.im/org_tree");
        new TitleMenu_Contact().onClick(activity);
        assertEquals(OrgTreeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The contact tab is checked on a newly opened list, not on the activity that is already
        // running, after the page property turns it off.
        pageProperties().put("im_show_contact_tab", "false");
        Activity hidden = openChatList();
        assertEquals(View.GONE, hidden.findViewById(R.id.llContactTab).getVisibility());
    }

    @Test
    public void theDbUpgradeShowsTheUpdatingDialogThenItsOutcome() throws Exception {
        // Opening the list registers the screen's upgrade listener in IMDbUtils.listener, and the
        // test then drives that listener directly.
        openChatList();
        IIMDbUpgradeListener listener = IMDbUtils.listener;
        // BEGIN shows a MaterialDialog whose text ends with the given value in parentheses.
        // SUCCESS dismisses that dialog and toasts the success text, and FAIL toasts the failure
        // text.
        listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.BEGIN, "3");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在升级聊天数据，请稍候（3）", dialog.getContentView().getText().toString());
        listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS, null);
        assertFalse(dialog.isShowing());
        assertEquals("聊天数据升级成功", ShadowToast.getTextOfLatestToast());
        listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.FAIL, null);
        assertEquals("聊天数据升级失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the live property map of the chat-list page config; the test writes into it to
     * change how the screen and its menu behave.
     */
    private static java.util.Map<String, Object> pageProperties() {
        return AppFactory.instance().getConfigManager().getPageConfigBean(CompPage_ChatList.PAGE_URL).getProperties();
    }
}
