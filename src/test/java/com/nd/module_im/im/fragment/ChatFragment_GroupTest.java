package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@RunWith(RobolectricTestRunner.class)
public class ChatFragment_GroupTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Bob\"}");
        cloud.store.put("/v0.93/users/4003", "{\"user_id\":4003,\"nick_name\":\"Carol\"}");
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":9001,\"convid\":\"c-group\",\"group_name\":\"Team\"},"
                + "{\"gid\":9002,\"convid\":\"c-burn\",\"group_name\":\"Secret\"}]}");
        cloud.store.put("/v0.2/groups/9001/members", "{\"items\":[{\"uri\":\"3001\"},{\"uri\":\"4002\"},{\"uri\":\"4003\"}]}");
        IMLogin.signIn("3001");
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /** 30 group messages, the first ones from the given senders mentioning the user. */
    private static void receiveMany(String... atSenders) throws Exception {
        for (String sender : atSenders) {
            ChatTestSupport.receive("c-group", sender, 1, "@me please", 1);
        }
        for (int i = atSenders.length; i < 30; i++) {
            ChatTestSupport.receive("c-group", "4002", 1, "text " + i, 0);
        }
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c-group").getUnreadMessageCount() == 30);
    }

    private static String tip(Activity activity) {
        TextView tip = (TextView) activity.findViewById(R.id.tv_chat_tip);
        TextView count = (TextView) activity.findViewById(R.id.tvTipCount);
        return (tip.getVisibility() == View.VISIBLE ? tip.getText() : "")
                + (count.getVisibility() == View.VISIBLE ? "|" + count.getText() : "");
    }

    @Test
    public void theGroupChatShowsItsMembersAndTheOneSendersAtTipThatJumpsToTheMention() throws Exception {
        receiveMany("4003");
        Activity activity = ChatTestSupport.openChat("9001", true);
        CloudStoreRule.await(() -> "Team(3)".equals(ChatTestSupport.title(activity)));
        CloudStoreRule.await(() -> "Carol@了你|1".equals(tip(activity)));
        assertTrue(ChatTestSupport.rows(activity).contains("text 29"));

        activity.findViewById(R.id.tv_chat_tip).performClick();
        RecyclerView list = ChatTestSupport.list(activity);
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        CloudStoreRule.await(() -> "".equals(tip(activity)));
    }

    @Test
    public void mentionsFromSeveralSendersSayMany() throws Exception {
        receiveMany("4003", "4002");
        Activity activity = ChatTestSupport.openChat("9001", true);
        CloudStoreRule.await(() -> "有多人@了你|2".equals(tip(activity)));
    }

    @Test
    public void withoutMentionsTheUnreadTipShows() throws Exception {
        receiveMany();
        Activity activity = ChatTestSupport.openChat("9001", true);
        CloudStoreRule.await(() -> "30条新消息".equals(tip(activity)));
        activity.findViewById(R.id.tv_chat_tip).performClick();
        assertEquals("", tip(activity));
    }

    @Test
    public void theBurnModeGroupShowsItsEmptyTipAndOnlyTheQrLongClickItem() throws Exception {
        AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.social.im/chat").getProperties()
                .put("im_support_burn_message", "true");
        ChatActivity group = ChatTestSupport.openChat("9002", true);
        shadowOf(group).clickMenuItem(0);
        ChatActivity burn = Robolectric.buildActivity(ChatBurnActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(group.isFinishing());
        assertTrue(burn.getFragment() instanceof ChatFragment_BurnMsgGroup);
        CloudStoreRule.await(() -> burn.findViewById(R.id.tv_burn_empty_tip) != null);

        ((ChatBurnActivity) burn).getLongClickListener().onLongClick(burn.findViewById(R.id.rv_chat_messages), "http://x/a.jpg", null);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("识别图中二维码", menu.getListView().getAdapter().getItem(0).toString());
        assertTrue(IMComConfig.isSupportMsgBurn());
    }
}
