/*
 * Checks under Robolectric that the group-chat entry of the normal title menu starts a group chat
 * with the friends picked in the member picker. The cloud store rule serves canned replies keyed
 * by path, and CloudHost.get returns what the code sent to a path. The test signs a user in,
 * starts the picker from the menu's intent, checks one friend and confirms. It then checks the
 * request body and the group kept locally.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.TitleMenuFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;

@RunWith(RobolectricTestRunner.class)
public class TitleMenu_GroupChatTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        // Signing out after each test makes the next test's sign-in start with no user.
        UCManager.getInstance().logout();
    }

    @Test
    public void theMoreMenuStartsAGroupChatWithTheChosenFriends() throws Exception {
        // The list order sets the picker positions: Ann (4001) is at 0 and Ben (4002) is at 1.
        cloud.store.put("/v0.2/friends", "{\"items\":[{\"friend_uid\":\"4001\",\"remark_name\":\"Ann\"},{\"friend_uid\":\"4002\",\"remark_name\":\"Ben\"}]}");
        // The "?reply" entry is the server's answer to the group creation, and its gid 9 is the
        // key used to read the local group back.
        cloud.store.put("/v0.2/groups?reply", "{\"gid\":9,\"convid\":\"g9\",\"gname\":\"Ann, Ben\"}");
        IMLogin.signIn("3001");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // Index 1 of the NORMAL menu list is expected to be the group-chat entry, and the label
        // check confirms it.
        TitleMenu_Base menu = TitleMenuFactory.getInstance().getMenus(ContactDisplayType.NORMAL).get(1);
        assertEquals("发起群聊", menu.getLabel(host));

        menu.onClick(host);
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView members = (ListView) select.findViewById(R.id.lv_members);
        // Friends load asynchronously, so the test waits until the adapter holds both of them
        // before checking a row.
        CloudStoreRule.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        members.setItemChecked(1, true);
        shadowOf(select).clickMenuItem(R.id.chat_menu_confirm);

        CloudStoreRule.await(select::isFinishing);
        // The body lists the signed-in user 3001 first and then only Ben (4002), because only
        // position 1 was checked and Ann is left out.
        assertEquals("{\"members\":[{\"uri\":\"3001\"},{\"uri\":\"4002\"}]}", CloudHost.get("/v0.2/groups"));
        // The name comes from the server reply and not from the chosen members.
        assertEquals("Ann, Ben", _IMManager.instance.getMyGroups().getLocalGroupByGid(9).getGroupName());
    }
}
