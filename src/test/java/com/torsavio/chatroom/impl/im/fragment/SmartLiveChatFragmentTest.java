/*
 * Exercises live's chat fragments inside Host, against canned room and user responses in
 * CloudStoreRule's store and an IM user signed in before each test. open builds a Host, passes the
 * room id under CHAT_CONTACT_ID and commits the fragment at once. receive wraps a body in a packet
 * for conversation cr1 and delivers it through IMTestSupport, and lastSent reads what IMConnection
 * recorded. rows reads a laid-out message list back as sorted text, and tearDown finishes each
 * fragment before destroying the hosts and logging out.
 */
package com.torsavio.chatroom.impl.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.women.voice.R;
import com.nd.module_emotionmall.sdk.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.store.EmotionPathStore;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveChatFragment;
import com.nd.sdp.live.impl.play.fragment.EntertainmentLiveChatFragment;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveVipBarrageItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Scheduler;

/**
 * The live chat room as the play screens hold it: live's chat fragments inside a host Activity that is their
 * ChatUIInterface and IActivityInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLiveChatFragmentTest {
    /**
     * A room id with no stored entry, such as r2, ends with no chat server.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * Every controller and fragment opened is recorded, so tearDown can finish the fragments first
     * and then close their hosts.
     */
    private final List<ActivityController<Host>> mOpened = new ArrayList<>();
    private final List<SmartLiveChatFragment> mFragments = new ArrayList<>();
    /**
     * Static, so message ids keep rising across the tests of a run instead of restarting at 500.
     */
    private static long sMsgId = 500;

    /**
     * Implements both interfaces the fragment looks for in its activity. Only onMessageReceived
     * keeps anything, so tests can count what was delivered to the host.
     */
    public static class Host extends FragmentActivity implements ChatUIInterface, IActivityInfo {
        final List<ISDPMessage> received = new ArrayList<>();

        @Override
        public void onChatError() {
        }

        @Override
        public void onMessageSend(ISDPMessage sdpMessage) {
        }

        @Override
        public void onMessageReceived(ISDPMessage sdpMessage) {
            received.add(sdpMessage);
        }

        @Override
        public int getScreenOrientation() {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Room r1 resolves to conversation cr1, the id that receive addresses packets to. User
        // 7102 gets a profile, so a sender without a Live-Sender header still shows a name.
        cloud.store.put("/v0.1/chatrooms/r1", "{\"room_id\":\"r1\",\"name\":\"Live\",\"conv_id\":\"cr1\"}");
        cloud.store.put("/v0.93/users/7102", "{\"user_id\":7102,\"nick_name\":\"Carol\"}");
        // signIn throws unless login has succeeded by the time it returns, so each test starts
        // signed in as 7100.
        IMLogin.signIn("7100");
    }

    @After
    public void tearDown() {
        for (SmartLiveChatFragment fragment : mFragments) {
            // onFinish runs while the hosts are still alive.
            fragment.onFinish();
        }
        for (ActivityController<Host> controller : mOpened) {
            controller.pause().stop().destroy();
        }
        // Logging out also drops the user's installed emotions, as the emotions test checks.
        UCManager.getInstance().logout();
    }

    private SmartLiveChatFragment open(String roomId) {
        return open(new EnterpriseLiveChatFragment(), roomId);
    }

    /** Opens a live chat fragment in its host with the room as the play screen gives it. */
    private <T extends SmartLiveChatFragment> T open(T fragment, String roomId) {
        // setup() takes the host through create, start and resume before the fragment is added.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        mOpened.add(controller);
        Bundle args = new Bundle();
        args.putString(SmartLiveChatFragment.CHAT_CONTACT_ID, roomId);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously into the host's content root, so getView
        // is usable as soon as open returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mFragments.add(fragment);
        return fragment;
    }

    private static String text(SmartLiveChatFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static RecyclerView list(SmartLiveChatFragment fragment, int id) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(id);
        // An explicit measure and layout at 1080 by 1600 makes the RecyclerView bind holders for
        // the positions that fit, which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /** The rows of a message list, sorted: each its text, or "vip " and its text for a VIP barrage. */
    private static String rows(SmartLiveChatFragment fragment, int id) {
        RecyclerView list = list(fragment, id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions that did not fit have no holder and are skipped, so only laid-out rows are
            // listed.
            if (holder == null) {
                continue;
            }
            View row = holder.itemView;
            String text = ((TextView) row.findViewById(R.id.tv_message)).getText().toString();
            rows.add(row instanceof SmartLiveVipBarrageItemView ? "vip " + text : text);
        }
        // Sorting makes the comparison independent of arrival order.
        Collections.sort(rows);
        return rows.toString();
    }

    private static void send(SmartLiveChatFragment fragment, String text) {
        ((TextView) fragment.getView().findViewById(R.id.et_sendmessage)).setText(text);
        // Clicking btn_send sends whatever the input field holds at that moment.
        fragment.getView().findViewById(R.id.btn_send).performClick();
    }

    private static void receive(String sender, String contentType, String headers, String body) {
        // Incrementing first gives the first packet id 501.
        sMsgId++;
        SDPArriveMessage packet = IMTestSupport.packet("cr1", sender, 3, sMsgId,
                IMTestSupport.time(System.currentTimeMillis() / 1000, (int) sMsgId), contentType, body);
        // The content becomes the Content-Type line, then any extra headers (each beginning with
        // CRLF), then a blank line, then the body. With empty headers this gives "Content-Type:
        // text/plain\r\n\r\nhello".
        packet.setContent("Content-Type: " + contentType + headers + "\r\n\r\n" + body);
        IMTestSupport.deliver(packet);
    }

    private static String lastSent() {
        List<IMessage> sent = IMConnection.getSentMessages();
        // Returns null before anything was sent; the await conditions check that before reading
        // the text.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getSendContent();
    }

    @Test
    public void openingARoomLogsIn() throws Exception {
        // A null room id leaves the fragment without a chat server. setChatRoomId then starts the
        // login, whose status text moves from logging in to success.
        SmartLiveChatFragment fragment = open(null);
        CloudStoreRule.await(() -> "当前不存在聊天服务器".equals(text(fragment, R.id.tv_connect_status)));
        fragment.setChatRoomId("r1");
        assertEquals("正在登录…", text(fragment, R.id.tv_connect_status));
        CloudStoreRule.await(() -> "登录成功".equals(text(fragment, R.id.tv_connect_status)));
        assertEquals("cr1", fragment.getConvId());
    }

    @Test
    public void aLoginLetsGoOfItsIoWorkerWhenDone() throws Exception {
        IConversation_ChatRoom room = (IConversation_ChatRoom) _IMManager.instance.createConversation(null, "r1",
                EntityGroupType.CHATROOM, MessageEntity.PERSON);
        // ioWorkersMadeBy collects the io Scheduler workers created while loginChatRoom runs.
        // Exactly one is expected, and it must end unsubscribed once login completes.
        List<Scheduler.Worker> workers = IMTestSupport.ioWorkersMadeBy(room::loginChatRoom);
        assertEquals(1, workers.size());
        CloudStoreRule.await(() -> workers.get(0).isUnsubscribed());
        assertTrue(room.isLoginSuccess());
    }

    @Test
    public void aRoomTheServerDoesNotHoldHasNoChatServerAndSendingToastsItWithoutListingTheText() throws Exception {
        SmartLiveChatFragment fragment = open("r2");
        CloudStoreRule.await(() -> "当前不存在聊天服务器".equals(text(fragment, R.id.tv_connect_status)));
        send(fragment, "hi");
        CloudStoreRule.await(() -> "聊天服务器不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The refused send adds no row to the message list.
        assertEquals(0, list(fragment, R.id.rv_message).getAdapter().getItemCount());
    }

    @Test
    public void offlineNoLoginIsTried() throws Exception {
        // With no active network the fragment toasts at once and tries no login, so these checks
        // need no await.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SmartLiveChatFragment fragment = open("r1");
        assertEquals("当前不存在聊天服务器", text(fragment, R.id.tv_connect_status));
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSentTextGoesOutWithSensitiveWordsMasked() throws Exception {
        // Each occurrence of the listed word is replaced with asterisks in the outgoing text.
        cloud.store.put("/v1/sensitive_words", "{\"words\":[\"bad\"]}");
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        send(fragment, "a bad bad day");
        // Checked with endsWith because the sent content carries headers before the text.
        CloudStoreRule.await(() -> lastSent() != null && lastSent().endsWith("a *** *** day"));
    }

    @Test
    public void sendingRules() throws Exception {
        // A body that is not a word list leaves the text unmasked, as the later assertion shows.
        cloud.store.put("/v1/sensitive_words", "not a list");
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        // The empty send must produce no message, which is why the count stays 1.
        send(fragment, "");
        send(fragment, "as typed bad");
        CloudStoreRule.await(() -> lastSent() != null && lastSent().endsWith("as typed bad"));
        assertEquals(1, IMConnection.getSentMessages().size());

        // setForbid_word(1) mutes the whole room: the send is refused with a toast and nothing
        // more goes out.
        fragment.setForbid_word(1);
        send(fragment, "banned");
        assertEquals("当前直播间已全员禁言", ShadowToast.getTextOfLatestToast());
        assertEquals(1, IMConnection.getSentMessages().size());
    }

    @Test
    public void receivedMessagesShowWithTheSendersNameAndVipBarrages() throws Exception {
        EntertainmentLiveChatFragment fragment = open(new EntertainmentLiveChatFragment(), "r1");
        // The VIP barrage below comes from this anchor id.
        fragment.setAnthorId("7103");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        // The first sender's name comes from its Live-Sender header. The second is named from the
        // stored user profile. The custom/json VIP_BARRAGE becomes a SmartLiveVipBarrageItemView
        // row.
        receive("7101", "text/plain", "\r\nLive-Sender: {\"user_id\":\"7101\",\"nick_name\":\"Bob\",\"real_name\":\"\"}", "hi");
        receive("7102", "text/plain", "", "hello");
        receive("7103", "custom/json", "", "{\"cmd\":\"VIP_BARRAGE\",\"message\":{\"uid\":\"7103\",\"content\":\"gift!\",\"vip_level\":2}}");
        // The expected rows put a full-width colon between the name and the text.
        CloudStoreRule.await(() -> "[Bob：hi, Carol：hello, vip [A] [vip] gift!]".equals(rows(fragment, R.id.rv_message)));
        // All three messages reach the host's onMessageReceived, the VIP barrage included.
        assertEquals(3, ((Host) fragment.getActivity()).received.size());
    }

    @Test
    public void theUsersInstalledEmotionsShowInMessagesUntilHeSignsOut() throws Exception {
        // a package he installed before this start: extracted and recorded for him, not in the library
        File path = new File(EmotionPathStore.getInstance().getEmotionPath("p7"));
        path.mkdirs();
        Files.write(new File(path, "package.json").toPath(),
                "{\"emotions\":[{\"code\":\"[狗]\",\"name\":\"狗\",\"file\":\"dog.png\"}]}".getBytes("UTF-8"));
        Files.write(new File(path, "dog.png").toPath(), new byte[]{1, 2, 3});
        // Recorded for user 7100, the signed-in account, so the package is loaded when the room
        // opens.
        InstalledEmotionDao.insertOrUpdateInstalledEmotionWithoutPosition(RuntimeEnvironment.getApplication(), "p7", "c1", "1",
                path.getPath(), 7100, "8");
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        receive("7102", "text/plain", "", "hi[狗]");
        CloudStoreRule.await(() -> "[Carol：hi[狗]]".equals(rows(fragment, R.id.rv_message)));
        Spanned text = (Spanned) ((TextView) list(fragment, R.id.rv_message).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_message)).getText();
        // One ImageSpan means the [狗] code in the received text was drawn as the emotion image.
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

        UCManager.getInstance().logout();
        // Signing out empties EmotionManager's codes.
        assertTrue(EmotionManager.getInstance().getEmotionCodes().isEmpty());
    }

    @Test
    public void scrolledUpANewMessageShowsTheTip() throws Exception {
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        // After forty incoming messages the list no longer shows the newest one, and the tip
        // appears with a count ending in the new-messages text.
        for (int i = 0; i < 40; i++) {
            receive("7102", "text/plain", "", "m" + i);
        }
        CloudStoreRule.await(() -> fragment.getView().findViewById(R.id.tv_new_message).getVisibility() == View.VISIBLE);
        assertTrue(text(fragment, R.id.tv_new_message).endsWith("条新消息"));
    }

    @Test
    public void pullLoadsHistoryOrSaysThereIsNone() throws Exception {
        cloud.store.put("/v0.1/chatrooms/r1/messages", "{\"items\":[{\"msg_id\":7,\"sender\":\"7102\",\"time\":1,"
                + "\"content\":\"Content-Type: text/plain\\r\\n\\r\\nold one\"}]}");
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        // Tapping the history control fills rv_message_histroy from the messages path, a list kept
        // apart from rv_message.
        fragment.getView().findViewById(R.id.tv_chat_histroy).performClick();
        CloudStoreRule.await(() -> "[Carol：old one]".equals(rows(fragment, R.id.rv_message_histroy)));

        cloud.store.put("/v0.1/chatrooms/r1/messages", "{\"items\":[]}");
        // onRefresh asks the same path again; an empty items array brings the no-more-history
        // toast.
        fragment.onRefresh();
        CloudStoreRule.await(() -> "没有更多的历史消息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aKickOffShowsItsReasonsDialogOrToast() throws Exception {
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        // Kick-offs arrive from im_system as system/json. Reason KICKED shows a dialog and sets
        // the status text, while LOGIN_ELSEWHERE only toasts.
        receive("im_system", "system/json", "", "{\"type\":\"CHATROOM_KICKOFF\",\"reason\":\"KICKED\"}");
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("你已被踢出聊天室", text(fragment, R.id.tv_connect_status));

        receive("im_system", "system/json", "", "{\"type\":\"CHATROOM_KICKOFF\",\"reason\":\"LOGIN_ELSEWHERE\"}");
        CloudStoreRule.await(() -> "你已在其他设备进入该聊天室".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNetworkStatusControlMessageGoesOut() throws Exception {
        SmartLiveChatFragment fragment = open("r1");
        CloudStoreRule.await(() -> fragment.getConvId() != null);
        // sendCtlMessage sends a live-network-status/json message whose body is a NETWORK_STATUS
        // command carrying the given parameter.
        fragment.sendCtlMessage("weak");
        CloudStoreRule.await(() -> lastSent() != null && lastSent().startsWith("Content-Type: live-network-status/json"));
        assertTrue(lastSent().endsWith("{\"cmd\":\"NETWORK_STATUS\",\"param\":\"weak\"}"));
    }
}
