/*
 * Tests the add-friend title menu and AddFriendManager through the contact search screen it opens.
 * setUp stores four users: the signed-in user 3001, Ann and Ben in org 1, and Cat in org 2. It
 * also stores a friend list holding only Ann and a policy for org 1, then delivers one message per
 * conversation with falling times, so the recent list reads Ann, Ben, Cat. It waits for Ann's
 * friendship to be cached and opens the first NORMAL title menu entry, which must be the
 * add-friend item. The tests pick rows by name, follow the dialogs and toasts, and check the
 * request body recorded under the friend-requests path.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.activity.SelectContactActivity;
import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.TitleMenuFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.sdk._IMManager;

@RunWith(RobolectricTestRunner.class)
public class TitleMenu_AddFrndTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private SelectContactActivity mSearch;

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.93/users/3001", "{\"user_id\":3001,\"nick_name\":\"Me\",\"org_exinfo\":{\"org_id\":1}}");
        cloud.store.put("/v0.93/users/4001", "{\"user_id\":4001,\"nick_name\":\"Ann\",\"org_exinfo\":{\"org_id\":1}}");
        cloud.store.put("/v0.93/users/4002", "{\"user_id\":4002,\"nick_name\":\"Ben\",\"org_exinfo\":{\"org_id\":1}}");
        cloud.store.put("/v0.93/users/4003", "{\"user_id\":4003,\"nick_name\":\"Cat\",\"org_exinfo\":{\"org_id\":2}}");
        cloud.store.put("/v0.2/friends", "{\"items\":[{\"friend_uid\":\"4001\"}]}");
        cloud.store.put("/v0.2/policy", "{\"org_id\":1,\"policy\":1}");
        String[] people = {"4001", "4002", "4003"};
        for (int i = 0; i < people.length; i++) {
            cloud.store.put("/v0.2/api/conversations/c" + i, "{\"convid\":\"c" + i + "\",\"members\":[\"3001\",\"" + people[i] + "\"]}");
        }
        IMLogin.signIn("3001");
        for (int i = 0; i < people.length; i++) {
            // Times 1000, 999 and 998 order the conversations Ann, Ben, Cat in the search screen.
            IMTestSupport.deliver(IMTestSupport.packet("c" + i, people[i], 0, 100 + i, IMTestSupport.time(1000 - i, 100 + i), "text/plain", "hi"));
        }
        // Ann's friend entry must be cached before searching, so picking her is recognized as
        // already added.
        CloudStoreRule.await(() -> _IMManager.instance.getMyFriends().getFriendLocal("4001") != null);

        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        TitleMenu_Base menu = TitleMenuFactory.getInstance().getMenus(ContactDisplayType.NORMAL).get(0);
        assertEquals("添加好友", menu.getLabel(host));
        menu.onClick(host);
        mSearch = Robolectric.buildActivity(SelectContactActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        CloudStoreRule.await(() -> rows().size() == 3);
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) mSearch.findViewById(R.id.rv_search_result);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Every child is expected to have a title view; a child without one would make this cast fail.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvItemTitle)).getText().toString());
        }
        return rows;
    }

    private void pick(String name) throws Exception {
        // Clearing toasts first keeps an earlier toast from satisfying the next await.
        ShadowToast.reset();
        list().getChildAt(rows().indexOf(name)).performClick();
    }

    private MaterialDialog awaitDialog(String title) throws Exception {
        // The dialog can appear after a background step, so this polls for a showing
        // MaterialDialog with the wanted title, not just any dialog.
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMoreMenuSearchesRecentPeopleAndAddsAColleagueAfterConfirming() throws Exception {
        CloudStoreRule.await(() -> "[Ann, Ben, Cat]".equals(rows().toString()));
        // Ann is already a friend, so only a toast appears and no dialog opens.
        pick("Ann");
        CloudStoreRule.await(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));

        pick("Ben");
        // Ben shares org 1 with the user, so a plain confirm dialog opens. Confirming sends a
        // request with an empty note and state -1.
        MaterialDialog confirm = awaitDialog("添加好友");
        assertEquals("确定添加Ben为好友吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        CloudStoreRule.await(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"uri\":\"4002\",\"note\":\"\",\"state\":-1}", CloudHost.get("/v0.2/friends/requests"));
    }

    @Test
    public void oneselfIsRefusedAnotherOrgsPersonGetsTheNoteDialogAndAFailureToastsItsMessage() throws Exception {
        // Adding oneself is refused at once with a toast, so it is asserted without await.
        AddFriendManager.startAddFriend(mSearch, "3001", "Me", null);
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());

        pick("Cat");
        // Cat is in another org, so a dialog asks for a note, and the typed note is sent in the
        // request body.
        MaterialDialog note = awaitDialog("验证信息");
        note.getInputEditText().setText("I am Me");
        note.getActionButton(DialogAction.POSITIVE).performClick();
        CloudStoreRule.await(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"uri\":\"4003\",\"note\":\"I am Me\",\"state\":-1}", CloudHost.get("/v0.2/friends/requests"));

        pick("Ben");
        MaterialDialog confirm = awaitDialog("添加好友");
        // The store is stopped after the dialog is open, so the confirm's request fails and its
        // message is shown as the network-unavailable toast.
        cloud.store.stop();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        CloudStoreRule.await(() -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
