/*
 * Exercises EnterpriseLivePlayActivity, the play screen of a live broadcast. Each test seeds the
 * store through LivePlayTestSupport, starts broadcast b1 with SmartLivePlayActivity.startLivePlay,
 * takes the intent that start recorded, and opens the screen from it. Chat messages reach the
 * screen in two ways: message() hands one straight to onMessageReceived, and receive() delivers a
 * packet through the IM connection to conversation c1. The static sMsgId keeps those packets
 * distinct across tests. After each test every play screen is closed, then the user is logged out.
 */
package com.nd.sdp.live.impl.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EnterpriseLivePlayActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * The counter is static, so ids keep rising across tests in the same run; the first packet
     * gets 901, and no two packets share an id.
     */
    private static long sMsgId = 900;

    @After
    public void signOut() {
        // Play screens are closed before logging out, while the signed-in user they were opened
        // with is still set.
        LivePlayTestSupport.closeAll();
        UCManager.getInstance().logout();
    }

    static String text(EnterpriseLivePlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /** A chat room message as the room hands it on: its IM content ("Content-Type" header, blank line, body). */
    static ISDPMessage message(String content) {
        HistoryMsg historyMsg = new HistoryMsg();
        historyMsg.setSender(3552);
        historyMsg.setMsgId(1);
        historyMsg.setTime("1");
        historyMsg.setContent(content);
        return MessageTransfer.translate(IMSDKMessageUtils.translateHistoryMsg(historyMsg, "r1", 3));
    }

    @Test
    public void showsTheLiveWithItsChatRotatesToFullScreenWithDanmakuAndAnswersARollCall() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        // The seat reply gives hid h7 for broadcast b1.
        cloud.store.put(LivePlayTestSupport.LIVE + "/broadcasts/b1/seats?reply", "{\"hid\":\"h7\"}");
        SmartLivePlayActivity.startLivePlay(RuntimeEnvironment.getApplication(), "b1");
        // started() returns the intent that startLivePlay recorded, which the activity is then
        // opened from.
        Intent intent = SmartLivePlayActivityTest.started();
        ActivityController<EnterpriseLivePlayActivity> controller = LivePlayTestSupport.open(intent);
        EnterpriseLivePlayActivity play = controller.get();
        TabLayout tabs = play.findViewById(R.id.tl_model);
        // The counts come from the seeded broadcast. With watch_limit 0, the last test shows the
        // same 12 watchers against no limit.
        CloudStoreRule.await(() -> "女性健康讲座".equals(text(play, R.id.tv_live_title)) && tabs.getTabCount() == 2
                && "12/100人观看".equals(text(play, R.id.tv_members)) && play.rbacRcvEnable);
        assertEquals("聊天", tabs.getTabAt(0).getText().toString());
        assertEquals("主播", tabs.getTabAt(1).getText().toString());
        CloudStoreRule.await(() -> text(play, R.id.tv_top_news).contains("欢迎大家"));

        // Expanding only requests landscape. Robolectric does not change the configuration by
        // itself, so the test pushes one through the controller.
        play.findViewById(R.id.iv_expands).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        Configuration landscape = new Configuration(play.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.VISIBLE, play.findViewById(R.id.fl_chat_landscape_cos).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.ll_player_mid_bar).getVisibility());
        play.findViewById(R.id.iv_danmu).performClick();
        play.findViewById(R.id.iv_danmu).performClick();
        // Idling the main looper runs the pending fragment transaction, so the danmaku fragment
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(play.getSupportFragmentManager().findFragmentByTag("SmartLiveDanmakuFragment"));
        // A plain text message shows up as the first row in the danmaku container.
        play.onMessageReceived(message("你好"));
        ViewGroup danmaku = (ViewGroup) ((ViewGroup) play.findViewById(R.id.fl_danmaku_container)).getChildAt(0);
        assertEquals("你好", ((TextView) danmaku.getChildAt(0)).getText().toString());

        // A live/cmd header, a blank line, then a JSON command to begin signing for broadcast b1,
        // session s1 and sign g1.
        play.onMessageReceived(message("Content-Type: live/cmd\n\n{\"cmd\":\"LIVE_BEGIN_SIGNING\",\"message\":{\"bid\":\"b1\",\"sid\":\"s1\",\"signid\":\"g1\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog rollCall = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("主播发起了点名，请在50秒内签到", rollCall.getContentView().getText().toString());
        // Confirming the dialog sends the sign-in. The success toast is awaited because the
        // request runs in the background.
        rollCall.getActionButton(DialogAction.POSITIVE).performClick();
        CloudStoreRule.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sign stored at signs/g1 should carry status "1" and session s1. The answer is the
        // assertion message, so a failure shows the body.
        String answer = CloudHost.get(LivePlayTestSupport.LIVE + "/broadcasts/b1/signs/g1");
        assertTrue(answer, answer.contains("\"status\":\"1\"") && answer.contains("\"sid\":\"s1\""));
    }

    /** Starts live b1 and opens its play screen once the broadcast has loaded and its chat is in room r1. */
    private EnterpriseLivePlayActivity openLive() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        cloud.store.put(LivePlayTestSupport.LIVE + "/broadcasts/b1/seats?reply", "{\"hid\":\"h7\"}");
        SmartLivePlayActivity.startLivePlay(RuntimeEnvironment.getApplication(), "b1");
        EnterpriseLivePlayActivity play = LivePlayTestSupport.open(SmartLivePlayActivityTest.started()).get();
        CloudStoreRule.await(() -> "女性健康讲座".equals(text(play, R.id.tv_live_title)) && chat(play).getConvId() != null);
        return play;
    }

    private static SmartLiveChatFragment chat(EnterpriseLivePlayActivity play) {
        return (SmartLiveChatFragment) play.getSupportFragmentManager().findFragmentByTag("chat");
    }

    /** A message of the room (conversation c1) from the anchor 3552, arriving through the IM connection. */
    private static void receive(String contentType, String body) {
        sMsgId++;
        // The packet time is built from the current second and the message id, so consecutive
        // packets differ in time as well as id.
        IMTestSupport.deliver(IMTestSupport.packet("c1", "3552", 3, sMsgId,
                IMTestSupport.time(System.currentTimeMillis() / 1000, (int) sMsgId), contentType, body));
    }

    @Test
    public void theNewMessageTipCountsTheMessagesNotSeenAndScrollingToTheEndOrATapClearsIt() throws Exception {
        EnterpriseLivePlayActivity play = openLive();
        for (int i = 0; i < 30; i++) {
            receive("text/plain", "第" + i + "条");
        }
        RecyclerView list = play.findViewById(R.id.rv_message);
        TextView tip = play.findViewById(R.id.tv_new_message);
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 30);
        // Scrolling to the last of the 30 rows counts them all as seen, so the tip is gone before
        // the next message arrives.
        list.scrollToPosition(29);
        CloudStoreRule.await(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 29
                && tip.getVisibility() == View.GONE);
        receive("text/plain", "又一条");
        CloudStoreRule.await(() -> tip.getVisibility() == View.VISIBLE);
        // One message arrived while the list was at its end, so the count is 1.
        assertEquals("1条新消息", tip.getText().toString());

        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        receive("text/plain", "再一条");
        CloudStoreRule.await(() -> tip.getVisibility() == View.VISIBLE);
        // The count is again 1 and not 2, so tapping the tip resets the unseen count as well as
        // hiding the tip.
        assertEquals("1条新消息", tip.getText().toString());
    }

    /** The message text of a chat row made for the message at the position (set once its sender's name has come). */
    private static TextView row(RecyclerView list, int position) {
        // A fresh holder is created and bound outside the list's layout, so the row's text can be
        // read however many rows are laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.tv_message);
    }

    @Test
    public void theAnchorsBarrageHasTheOwnerBadge() throws Exception {
        EnterpriseLivePlayActivity play = openLive();
        // A VIP barrage command from the anchor 3552, with vip level 2 and content 送花.
        receive("custom/json", "{\"cmd\":\"VIP_BARRAGE\",\"message\":{\"uid\":\"3552\",\"content\":\"送花\",\"vip_level\":2}}");
        RecyclerView list = play.findViewById(R.id.rv_message);
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 1);
        TextView barrage = row(list, 0);
        // The text is awaited because the row is completed only once the sender's name has come,
        // per row()'s comment.
        CloudStoreRule.await(() -> "[A] [vip] 送花".equals(barrage.getText().toString()));
    }

    @Test
    public void controlMessagesSentOrReceivedStayOutOfTheChat() throws Exception {
        EnterpriseLivePlayActivity play = openLive();
        // A control message is sent as one IM message whose content starts with the
        // live-network-status JSON header.
        chat(play).sendCtlMessage("weak");
        CloudStoreRule.await(() -> IMConnection.getSentMessages().size() == 1
                && IMConnection.getSentMessages().get(0).getSendContent().startsWith("Content-Type: live-network-status/json"));
        // A STATISTICS command followed by a text message. Once the text row shows, the list holds
        // exactly one row, so neither control message entered the chat.
        receive("custom/json", "{\"cmd\":\"STATISTICS\"}");
        receive("text/plain", "你好");
        RecyclerView list = play.findViewById(R.id.rv_message);
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() > 0);
        TextView last = row(list, list.getAdapter().getItemCount() - 1);
        CloudStoreRule.await(() -> last.getText().toString().endsWith("你好"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void startedWithoutExtrasThePlayScreenJustCloses() {
        // An intent with no broadcast extras makes the screen finish during setup.
        EnterpriseLivePlayActivity play = LivePlayTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), EnterpriseLivePlayActivity.class)).get();
        assertTrue(play.isFinishing());
    }

    @Test
    public void aBroadcastWithoutAWatchLimitCountsItsWatchersAsUnlimited() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        // This overrides the seeded broadcast with watch_limit 0. The members text becomes the
        // watcher count over the unlimited label, while the 12 still comes from the seed.
        cloud.store.put(LivePlayTestSupport.LIVE + "/broadcasts/b1", "{\"bid\":\"b1\",\"title\":\"讲座\",\"status\":1,\"watch_limit\":0}");
        cloud.store.put(LivePlayTestSupport.LIVE + "/broadcasts/b1/seats?reply", "{\"hid\":\"h1\"}");
        SmartLivePlayActivity.startLivePlay(RuntimeEnvironment.getApplication(), "b1");
        EnterpriseLivePlayActivity play = LivePlayTestSupport.open(SmartLivePlayActivityTest.started()).get();
        CloudStoreRule.await(() -> "12人观看/不限".equals(text(play, R.id.tv_members)));
    }
}
