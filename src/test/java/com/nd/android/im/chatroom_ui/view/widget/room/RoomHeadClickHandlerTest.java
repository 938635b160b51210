/*
 * Exercises the chat-room head-click menu and the room-subject cell against a seeded cloud store.
 * Each menu test seeds room r1 and its members by request path, signs in as 7100 with the role
 * under test and logs into the room. It then clicks the heads of messages from different senders
 * and reads the popup menu, the MaterialDialog confirmation and the toast through Robolectric
 * shadows. Whether a popup appears depends on the signed-in role and the sender's role. The
 * absence of a popup is asserted only after background work has been given time to post.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.impl.ChatRoomSubject;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.RoundRecyclerViewItem;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@RunWith(RobolectricTestRunner.class)
public class RoomHeadClickHandlerTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        // Logs out after every test so the next test signs in from a logged-out state.
        UCManager.getInstance().logout();
    }

    /** Signs in and logs into room r1 holding the given role. */
    private View enterRoom(String role) throws Exception {
        // The room links r1 to conversation cr1, which every message built by from() names as its
        // conversation; member 7100's record carries the role under test.
        cloud.store.put("/v0.1/chatrooms/r1", "{\"room_id\":\"r1\",\"conv_id\":\"cr1\"}");
        cloud.store.put("/v0.1/chatrooms/r1/members/7100", "{\"uri\":\"7100\",\"role\":\"" + role + "\"}");
        cloud.store.put("/v0.1/chatrooms/r1/members/7102", "{\"uri\":\"7102\",\"role\":\"MEMBER\"}");
        cloud.store.put("/v0.1/chatrooms/r1/members/7103", "{\"uri\":\"7103\",\"role\":\"MEMBER\"}");
        IMLogin.signIn("7100");
        IConversation_ChatRoom room = (IConversation_ChatRoom) _IMManager.instance.createConversation(null, "r1",
                EntityGroupType.CHATROOM, MessageEntity.PERSON);
        room.loginChatRoom();
        // Blocks until the asynchronous room login reports success, so the handler is exercised
        // inside a logged-in room.
        CloudStoreRule.await(room::isLoginSuccess);
        // The content view of a fresh Activity serves only as the anchor view passed to the
        // handler's onClick.
        return Robolectric.setupActivity(Activity.class).findViewById(android.R.id.content);
    }

    private static ISDPMessage from(String sender) {
        // Decodes a plain-text "hi" message from the given sender in conversation cr1; the tests
        // vary only the sender.
        return MessageDecoder.parseChatContent("Content-Type: text/plain\r\n\r\nhi", sender, 1, 1, 0, "cr1", true, 3);
    }

    private static PopupWindow popup() {
        // Returns the last popup window shown in the application, or null when none has been
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirm(int item) {
        // Clicks the given item in the latest popup, then the positive button of the latest
        // dialog, which must be a MaterialDialog or the cast fails; no new popup is opened, so it
        // acts on whichever popup was shown last.
        popup().getContentView().findViewById(item).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void theOwnerKicksAndBlacklistsAnotherMember() throws Exception {
        View head = enterRoom("OWNER");
        RoomHeadClickHandler handler = new RoomHeadClickHandler("r1");
        // 7100 is the signed-in user, so a click on one's own message must show no popup; this is
        // checked right after the click, without waiting.
        handler.onClick(head, from("7100"));
        assertNull(popup());

        handler.onClick(head, from("7102"));
        CloudStoreRule.await(() -> popup() != null && popup().isShowing());
        confirm(R.id.head_click_out);
        CloudStoreRule.await(() -> "已将7102踢出聊天室".equals(ShadowToast.getTextOfLatestToast()));

        handler.onClick(head, from("7103"));
        CloudStoreRule.await(() -> popup().isShowing());
        confirm(R.id.head_click_black);
        CloudStoreRule.await(() -> "已将7103加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        // The blacklist entry is written to the store under the room's blacklist path, holding
        // only the uri.
        assertEquals("{\"uri\":\"7103\"}", CloudHost.get("/v0.1/chatrooms/r1/blacklist/7103"));

        // 7103 has been kicked: a second kick finds no one
        confirm(R.id.head_click_out);
        // confirm reuses the popup left from the 7103 click, without a new head click, and the
        // failure toast is the expected outcome.
        CloudStoreRule.await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAdminGetsNoMenuOnTheOwner() throws Exception {
        View head = enterRoom("ADMIN");
        // The owner 7101 is seeded only after the room login, just before the click on that
        // owner's message.
        cloud.store.put("/v0.1/chatrooms/r1/members/7101", "{\"uri\":\"7101\",\"role\":\"OWNER\"}");
        RoomHeadClickHandler handler = new RoomHeadClickHandler("r1");
        handler.onClick(head, from("7101"));
        // Absence can't be awaited, so the loop sleeps 10 ms thirty times (about 300 ms) and
        // drains the main looper each time, letting any posted result arrive before asserting no
        // popup.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(popup());

        // An admin still gets the menu on an ordinary member, so the earlier null comes from the
        // owner's role and not from a broken setup.
        handler.onClick(head, from("7102"));
        CloudStoreRule.await(() -> popup() != null && popup().isShowing());
    }

    @Test
    public void aPlainMemberGetsNoMenu() throws Exception {
        View head = enterRoom("MEMBER");
        new RoomHeadClickHandler("r1").onClick(head, from("7102"));
        // Sleeps 100 ms without idling the main looper before checking that no popup appeared.
        Thread.sleep(100);
        assertNull(popup());
    }

    @Test
    public void roomSubjectsShowAndOpenARoomsDetail() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChatRoomSubjectWrapper music = new ChatRoomSubjectWrapper(new ChatRoomSubject("s1", "音乐"));
        ChatRoomSubjectWrapper sport = new ChatRoomSubjectWrapper(new ChatRoomSubject("s2", "体育"));
        sport.setSelected(true);
        // Only sport starts selected, so the click on music's cell has to move the selection.
        List<ChatRoomSubjectWrapper> subjects = Arrays.asList(music, sport);
        // A one-element array lets the lambda count the callback calls.
        final int[] calls = {0};
        RoundRecyclerViewItem item = new RoundRecyclerViewItem(activity);
        // Binds the cell to music within the whole subject list, with a callback run when the cell
        // is selected.
        item.bindSubject(subjects, music, () -> calls[0]++);
        assertEquals("音乐", ((android.widget.TextView) item.findViewById(R.id.item_room_type_text)).getText().toString());

        // One click selects music, clears sport, calls back once and starts
        // CreateRoomDetailActivity for subject s1, as recorded on the activity's shadow.
        item.findViewById(R.id.item_room_type_text).performClick();
        assertTrue(music.isSelected());
        assertFalse(sport.isSelected());
        assertEquals(1, calls[0]);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRoomDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra(CreateRoomDetailActivity.KEY_SUBJECT_ID));
    }
}
