/*
 * Helpers that start chat screens through the program's own entry points, fake incoming messages
 * and read back what a chat screen shows. Opening goes through AppFactory or ActivityUtil, then
 * takes the next started intent recorded by the application shadow, then goes through build, which
 * sets the activity up and records its controller. The controller list and the message id counter
 * are static and shared by every caller, so tests call destroyAll when they finish.
 */
package com.nd.module_im.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Base;
import com.nd.smartcan.appfactory.AppFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMTestSupport;

/**
 * Opens chats the way the program does and reads what their message lists show.
 */
public final class ChatTestSupport {
    /**
     * Gives each faked message a fresh, rising id. It starts at 100 and is never reset.
     */
    private static long sMsgId = 100;
    /**
     * Controllers of every activity built here, kept so that destroyAll can end them.
     */
    private static final List<ActivityController<? extends Activity>> sOpened = new ArrayList<>();

    private ChatTestSupport() {
    }

    /** Opens a page address through AppFactory and builds the chat activity it starts. */
    public static ChatActivity openPage(String pageUrl) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, pageUrl);
        // Relies on goPage having started an activity. Without one, the intent is null and start
        // fails on it.
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Opens a chat through ActivityUtil.goChatActivity and builds the activity it starts. */
    public static ChatActivity openChat(String contactId, boolean isGroup) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUtil.goChatActivity(app, contactId, null, null, isGroup);
        return start(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static ChatActivity start(Intent intent) {
        try {
            // Loads the class named by the intent's component so the builder makes the exact
            // subclass that was started. A class that can't be found becomes an AssertionError,
            // which fails the test.
            Class<? extends ChatActivity> type = (Class<? extends ChatActivity>) Class.forName(intent.getComponent().getClassName());
            return build(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds an activity that destroyAll ends. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        sOpened.add(controller);
        return controller.get();
    }

    /** Destroys the activities the test opened, so their chats stop observing the IM SDK. */
    public static void destroyAll() {
        for (ActivityController<? extends Activity> controller : sOpened) {
            // Steps through pause and stop before destroy so the activity leaves by the normal
            // lifecycle order.
            controller.pause().stop().destroy();
        }
        sOpened.clear();
    }

    /** Delivers a text from a sender into a conversation (convType 0 person, 1 group). */
    public static void receive(String conversationId, String sender, int convType, String text, int flag) {
        // The counter is increased first, so the first message gets id 101. The time is now minus
        // 1000 seconds plus the id, so later messages get later times: id 101 gives now − 899 s
        // and id 102 gives now − 898 s.
        sMsgId++;
        com.nd.sdp.core.aidl.SDPArriveMessage packet = IMTestSupport.packet(conversationId, sender, convType, sMsgId,
                IMTestSupport.time(System.currentTimeMillis() / 1000 - 1000 + sMsgId, (int) sMsgId), "text/plain", text);
        packet.setFlag(flag);
        IMTestSupport.deliver(packet);
    }

    /**
     * Works like the text variant, but always targets a person conversation (type 0), takes any
     * content type and body, and sets no flag.
     */
    public static void receive(String conversationId, String sender, String contentType, String body) {
        sMsgId++;
        IMTestSupport.deliver(IMTestSupport.packet(conversationId, sender, 0, sMsgId,
                IMTestSupport.time(System.currentTimeMillis() / 1000 - 1000 + sMsgId, (int) sMsgId), contentType, body));
    }

    public static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_chat_messages);
        // Forces an exact 1080×1600 measure and layout so the RecyclerView creates its rows in the
        // test environment. Without this, getChildCount could stay at zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /** Each message item on screen as "text" plus " (sending)" or " (failed)". */
    public static List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        // Reads only the rows that were laid out, so items beyond the 1600-pixel height are not
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ChatItemView_Base) {
                TextView text = (TextView) row.findViewById(R.id.tv_chat_text);
                // If both indicators are visible, the sending spinner wins over the failure icon.
                String status = row.findViewById(R.id.pb_chat_sending).getVisibility() == View.VISIBLE ? " (sending)"
                        : row.findViewById(R.id.iv_chat_send_fail).getVisibility() == View.VISIBLE ? " (failed)" : "";
                // A row with no tv_chat_text view is named by its class's simple name instead.
                rows.add((text == null ? row.getClass().getSimpleName() : text.getText().toString()) + status);
            }
        }
        return rows;
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString();
    }

    public static void send(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_chat_input)).setText(text);
        activity.findViewById(R.id.btn_chat_send).performClick();
    }

    public static void assertShown(Activity activity, int visibility, int id) {
        assertEquals(visibility, activity.findViewById(id).getVisibility());
    }
}
