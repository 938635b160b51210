/*
 * Tests the chat picture list screen. The first test delivers a picture, a smiley and a video into
 * conversation c1 and opens the chat. It taps the picture to open the photo viewer, then presses
 * the viewer's bottom button, which starts ChatImageListActivity; that activity is built and its
 * grid checked. The second test starts the list for a conversation with no record and no messages.
 * CloudStoreRule serves the conversation record, and await polls until asynchronous work has
 * finished.
 */
package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;

@RunWith(RobolectricTestRunner.class)
public class ChatImageListActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        // c1 has the signed-in user 3105 and the sender 4001 as members, so opening a person chat
        // with 4001 shows c1's messages.
        cloud.store.put("/v0.2/api/conversations/c1", "{\"convid\":\"c1\",\"members\":[\"3105\",\"4001\"]}");
        IMLogin.signIn("3105");
    }

    @After
    public void tearDown() {
        ChatTestSupport.destroyAll();
        UCManager.getInstance().logout();
    }

    private static GridView grid(Activity activity) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.chat_imagelist_gridview);
        // The adapter is only set once loading completes, so callers wait for it before counting
        // items.
        CloudStoreRule.await(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void tappingAPictureOpensTheViewerWhoseListButtonListsTheChatsPicturesAndVideos() throws Exception {
        ChatTestSupport.receive("c1", "4001", "img/xml", "<img src=\"d1\" name=\"a.jpg\" mime=\"jpg\" width=\"100\" height=\"80\" size=\"10\"/>");
        ChatTestSupport.receive("c1", "4001", "img/xml", "<img src=\"smiley://mall1\" name=\"mall1\" width=\"60\" height=\"60\"/>");
        ChatTestSupport.receive("c1", "4001", "video/xml", "<video src=\"v1\" name=\"b.mp4\" mime=\"mp4\" width=\"100\" height=\"80\" size=\"20\" dura=\"3\">"
                + "<img src=\"t1\" name=\"b.jpg\"/></video>");
        // Waits until all three messages are stored as unread, so the chat opens with them already
        // present.
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c1") != null
                && _IMManager.instance.getConversation("c1").getUnreadMessageCount() == 3);
        ChatActivity chat = ChatTestSupport.openChat("4001", false);
        RecyclerView list = ChatTestSupport.list(chat);
        // The list holds one more child than there are messages. The picture is at index 1 and the
        // video at index 3.
        CloudStoreRule.await(() -> list.getChildCount() == 4);
        assertTrue(list.getChildAt(3) instanceof ChatItemView_Video);

        ((ViewGroup) list.getChildAt(1).findViewById(R.id.fl_chat_content)).getChildAt(0).performClick();
        // The viewer is added as a fragment tagged with its class name, so it is looked up by that
        // tag.
        CloudStoreRule.await(() -> chat.getSupportFragmentManager().findFragmentByTag(PhotoViewPagerFragment.class.getName()) != null);
        Fragment viewer = chat.getSupportFragmentManager().findFragmentByTag(PhotoViewPagerFragment.class.getName());
        assertTrue(list.getChildAt(1) instanceof ChatItemView_Picture);
        CloudStoreRule.await(() -> viewer.getView() != null && viewer.getView().findViewById(R.id.chat_picture_bottom_btn) != null);
        viewer.getView().findViewById(R.id.chat_picture_bottom_btn).performClick();

        // The button starts an activity but does not build it, so the intent is read from the
        // application shadow and built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatImageListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1", intent.getStringExtra(ChatImageListActivity.INTENT_KEY_CONVERSATIONID));
        GridView grid = grid(ChatTestSupport.build(ChatImageListActivity.class, intent));
        // The grid holds two items: the picture, then the video as a VideoInfo with a video URL.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(1) instanceof VideoInfo);
        assertNotNull(((VideoInfo) grid.getAdapter().getItem(1)).videoUrl);
    }

    @Test
    public void aChatWithoutPicturesListsAnEmptyGrid() throws Exception {
        // c-none has no cloud record. The grid must still get an adapter, stay visible and hold
        // zero items.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatImageListActivity.class)
                .putExtra(ChatImageListActivity.INTENT_KEY_CONVERSATIONID, "c-none");
        GridView grid = grid(ChatTestSupport.build(ChatImageListActivity.class, intent));
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
