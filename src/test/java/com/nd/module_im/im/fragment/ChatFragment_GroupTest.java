/*
 * Robolectric tests for the group chat screen: the mention and unread tips, burn mode, and picking
 * members to mention. setUp seeds Bob, Carol, two groups (Team 9001 as c-group, Secret 9002 as
 * c-burn) and Team's members. It then signs in a user no earlier test used and waits for the group
 * conversation sync before the test runs. receiveMany fills c-group with 12 messages, and tip
 * reads the tip and count views into one string that the tests compare.
 */
package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.activity.MyGroupsActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatBurnActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatFragment_GroupTest {
    /** Each test signs in its own user, whose inbox no other test has filled. */
    private static int sUser = 3200;
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Bob\"}");
        cloud.store.put("/v0.93/users/4003", "{\"user_id\":4003,\"nick_name\":\"Carol\"}");
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":9001,\"convid\":\"c-group\",\"group_name\":\"Team\"},"
                + "{\"gid\":9002,\"convid\":\"c-burn\",\"group_name\":\"Secret\"}]}");
        // This reads sUser before the sign-in below increments it, so the signed-in user is one of
        // Team's three members.
        cloud.store.put("/v0.2/groups/9001/members", "{\"items\":[{\"uri\":\"" + sUser + "\"},{\"uri\":\"4002\"},{\"uri\":\"4003\"}]}");
        IMLogin.signIn(String.valueOf(sUser++));
        // Tests open group chats by group id, so this waits until the group sync has finished.
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());
    }

    @After
    public void tearDown() {
        ChatTestSupport.destroyAll();
        UCManager.getInstance().logout();
    }

    /** 12 group messages (more than a screen), the first ones from the given senders mentioning the user. */
    private static void receiveMany(String... atSenders) throws Exception {
        // The first atSenders.length messages are "@me please" from those senders; the rest are
        // "text i" from 4002. With ("4003", "4002"), messages 0 and 1 mention the user and 2 to 11
        // are plain.
        for (int i = 0; i < 12; i++) {
            boolean at = i < atSenders.length;
            ChatTestSupport.receive("c-group", at ? atSenders[i] : "4002", 1, at ? "@me please" : "text " + i, at ? 1 : 0);
            int count = i + 1;
            // Waiting for the unread count to reach i+1 after each message keeps them in order and
            // makes all 12 count before the chat opens; count is a fresh variable each time so the
            // lambda can capture it.
            CloudStoreRule.await(() -> _IMManager.instance.getConversation("c-group").getUnreadMessageCount() == count);
        }
    }

    private static String tip(Activity activity) {
        TextView tip = (TextView) activity.findViewById(R.id.tv_chat_tip);
        TextView count = (TextView) activity.findViewById(R.id.tvTipCount);
        // Hidden views give empty parts, e.g. "Carol@了你|1" with both shown, "12条新消息" with only the
        // tip, and "" with neither.
        return (tip.getVisibility() == View.VISIBLE ? tip.getText() : "")
                + (count.getVisibility() == View.VISIBLE ? "|" + count.getText() : "");
    }

    @Test
    public void theGroupChatShowsItsMembersAndTheOneSendersAtTipThatJumpsToTheMention() throws Exception {
        receiveMany("4003");
        Activity activity = ChatTestSupport.openChat("9001", true);
        // "Team(3)" is the group name followed by its 3 members.
        CloudStoreRule.await(() -> "Team(3)".equals(ChatTestSupport.title(activity)));
        // One mention from Carol gives her name in the tip and a count of 1.
        CloudStoreRule.await(() -> "Carol@了你|1".equals(tip(activity)));
        // The chat first shows the newest message.
        assertTrue(ChatTestSupport.rows(activity).contains("text 11"));

        activity.findViewById(R.id.tv_chat_tip).performClick();
        RecyclerView list = ChatTestSupport.list(activity);
        // The mention was the first message received, so clicking the tip scrolls to the top of
        // the list.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() <= 1);
        CloudStoreRule.await(() -> "".equals(tip(activity)));
    }

    @Test
    public void mentionsFromSeveralSendersSayMany() throws Exception {
        receiveMany("4003", "4002");
        Activity activity = ChatTestSupport.openChat("9001", true);
        // Mentions from two senders give the several-people text with a count of 2.
        CloudStoreRule.await(() -> "有多人@了你|2".equals(tip(activity)));
    }

    @Test
    public void withoutMentionsTheUnreadTipShows() throws Exception {
        receiveMany();
        Activity activity = ChatTestSupport.openChat("9001", true);
        // Without mentions the tip gives the unread count of 12, and the count view is hidden.
        CloudStoreRule.await(() -> "12条新消息".equals(tip(activity)));
        activity.findViewById(R.id.tv_chat_tip).performClick();
        // Clicking the tip hides it at once, so no await is needed.
        assertEquals("", tip(activity));
    }

    @Test
    public void theBurnModeGroupShowsItsEmptyTipAndOnlyTheQrLongClickItem() throws Exception {
        // Burn messages are switched on in the chat page's config before the chat is opened.
        AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.social.im/chat").getProperties()
                .put("im_support_burn_message", "true");
        ChatActivity group = ChatTestSupport.openChat("9002", true);
        // Menu item 0 starts the burn chat and finishes the normal one, as the checks below show.
        shadowOf(group).clickMenuItem(0);
        ChatActivity burn = ChatTestSupport.build(ChatBurnActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(group.isFinishing());
        assertTrue(burn.getFragment() instanceof ChatFragment_BurnMsgGroup);
        CloudStoreRule.await(() -> burn.findViewById(R.id.tv_burn_empty_tip) != null);

        ((ChatBurnActivity) burn).getLongClickListener().onLongClick(burn.findViewById(R.id.rv_chat_messages), "http://x/a.jpg", null);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("识别图中二维码", menu.getListView().getAdapter().getItem(0).toString());
        assertTrue(IMComConfig.isSupportMsgBurn());
    }

    @Test
    public void typingAtInTheGroupChatPicksMembersOrEveryoneAndTheSentTextCarriesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The group list is opened by its cmp URI, as a user would reach it.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/group_list");
        Activity groups = ChatTestSupport.build(MyGroupsActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView mine = (RecyclerView) ((ViewGroup) groups.findViewById(R.id.my_groups_view)).getChildAt(0);
        // The list has to be laid out before it has children to count, hence the measure and
        // layout in each poll.
        CloudStoreRule.await(() -> {
            mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            mine.layout(0, 0, 1080, 1920);
            return mine.getChildCount() == 3;
        });
        // Child 1 opens Team, as the title check that follows shows.
        mine.getChildAt(1).performClick();
        Activity chat = ChatTestSupport.build(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        CloudStoreRule.await(() -> "Team(3)".equals(ChatTestSupport.title(chat)));

        EditText input = (EditText) chat.findViewById(R.id.et_chat_input);
        // Typing "@" starts the member picker for a result.
        input.append("@");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = ChatTestSupport.build(SelectMemberActivity.class, pick.intent);
        ListView members = (ListView) picker.findViewById(R.id.lv_members);
        // Item 1 of the member list is Bob.
        CloudStoreRule.await(() -> members.getAdapter() != null && "Bob".equals(members.getAdapter().getItem(1).toString()));
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        // Confirming sets the picker's result, which is then handed to the chat by hand with
        // receiveResult.
        shadowOf(picker).clickMenuItem(R.id.chat_menu_confirm);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The typed "@" becomes "@Bob " with a trailing space.
        CloudStoreRule.await(() -> "@Bob ".equals(input.getText().toString()));
        input.append("hi");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The sent text keeps the mention.
        CloudStoreRule.await(() -> "@Bob hi".equals(((ITextMessage) _IMManager.instance.getConversation("c-group").getLastMessage()).getText()));

        input.append("@");
        pick = shadowOf(chat).getNextStartedActivityForResult();
        picker = ChatTestSupport.build(SelectMemberActivity.class, pick.intent);
        // The mention-all item fills the input with the everyone mention in place of the typed
        // "@".
        shadowOf(picker).clickMenuItem(R.id.chat_menu_at_all);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("@所有人 ", input.getText().toString());
    }

    @Test
    public void membersPickedForAtWhoseNamesComeLaterFollowTheirOwnAtInTheOrderPicked() throws Exception {
        ChatActivity chat = ChatTestSupport.openChat("9001", true);
        CloudStoreRule.await(() -> "Team(3)".equals(ChatTestSupport.title(chat)));
        EditText input = (EditText) chat.findViewById(R.id.et_chat_input);
        input.append("hi ");
        input.append("@");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // These ids are not in Team's member list, so the input shows the ids themselves.
        ArrayList<String> members = new ArrayList<>(Arrays.asList("8803", "8804"));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_group_members", members));
        // The typed "@" goes to the first pick and each later pick gets its own "@", in pick
        // order: "hi @" becomes "hi @8803 @8804 ".
        CloudStoreRule.await(() -> "hi @8803 @8804 ".equals(input.getText().toString()));
    }
}
