/*
 * Robolectric test of an official account chat opened by the account's uri. It checks that the Psp
 * fragment is used, that the title comes from psp_name, and that the menu bar holds one button per
 * seeded menu item, in order. It then checks that the detail menu item opens PspInfoActivity
 * showing the same name.
 */
package com.nd.module_im.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.im.ChatTestSupport;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class ChatFragment_PspTest {
    /**
     * The account uri is both the key in the store paths and the id the chat is opened with.
     */
    private static final String PSP = "281474976710700";
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() throws Exception {
        // The account record gives the conversation c-psp and the name used as the chat title.
        cloud.store.put("/v0.2/official_accounts/" + PSP, "{\"uri\":\"" + PSP + "\",\"conv_id\":\"c-psp\",\"psp_name\":\"Voice News\"}");
        cloud.store.put("/v0.2/official_accounts/" + PSP + "/menus",
                "{\"items\":[{\"name\":\"Latest\",\"url\":\"http://news.example/latest\"},{\"name\":\"Events\",\"url\":\"cmp://com.nd.social.im/chat_list\"}]}");
        IMLogin.signIn("3104");
    }

    @After
    public void tearDown() {
        ChatTestSupport.destroyAll();
        UCManager.getInstance().logout();
    }

    @Test
    public void thePspChatShowsTheAccountsMenuBarAndItsDetail() throws Exception {
        ChatActivity activity = ChatTestSupport.openChat(PSP, false);
        assertTrue(activity.getFragment() instanceof ChatFragment_Psp);
        CloudStoreRule.await(() -> "Voice News".equals(ChatTestSupport.title(activity)));
        ViewGroup menuBar = (ViewGroup) activity.findViewById(R.id.ll_psp_menu);
        // The menu bar fills asynchronously, so this waits for one button for each of the two menu
        // items.
        CloudStoreRule.await(() -> menuBar.getChildCount() == 2);
        assertEquals("Latest", ((Button) menuBar.getChildAt(0)).getText().toString());
        assertEquals("Events", ((Button) menuBar.getChildAt(1)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.chat_menu_detail);
        // The detail item starts its page for a result.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PspInfoActivity.class.getName(), detail.getComponent().getClassName());
        PspInfoActivity info = ChatTestSupport.build(PspInfoActivity.class, detail);
        // The info page loads the name asynchronously, so it is awaited.
        CloudStoreRule.await(() -> "Voice News".equals(((TextView) info.findViewById(R.id.tv_psp_name)).getText().toString()));
    }
}
